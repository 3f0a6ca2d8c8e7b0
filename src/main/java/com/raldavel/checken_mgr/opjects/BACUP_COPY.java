/*
 * Holds one mutable name string, given at construction and replaceable later through the setter.
 */
package com.raldavel.checken_mgr.opjects;

public class BACUP_COPY {

    /**
     * Package-private, so classes in this package can also access it directly, bypassing the
     * accessors.
     */
    String COPY_NAME ;

    public BACUP_COPY(String COPY_NAME) {
        this.COPY_NAME = COPY_NAME;
    }

    public String getCOPY_NAME() {
        return COPY_NAME;
    }

    public void setCOPY_NAME(String COPY_NAME) {
        this.COPY_NAME = COPY_NAME;
    }
}
