/*
 * Holds one document's number, date and description as strings that the setters can change;
 * Docs_Adapture reads them back through the getters to fill list rows.
 */
package com.raldavel.checken_mgr;

public class DOCS {

    private String docs_no;
    private String docs_date;
    private String docs_desc;

    /**
     * No value is checked here, so any field may be null.
     */
    public DOCS(String docs_no, String docs_date, String docs_desc) {
        this.docs_no = docs_no;
        this.docs_date = docs_date;
        this.docs_desc = docs_desc;
    }

    public String getDocs_no() {
        return docs_no;
    }

    public void setDocs_no(String docs_no) {
        this.docs_no = docs_no;
    }

    public String getDocs_date() {
        return docs_date;
    }

    public void setDocs_date(String docs_date) {
        this.docs_date = docs_date;
    }

    public String getDocs_desc() {
        return docs_desc;
    }

    public void setDocs_desc(String docs_desc) {
        this.docs_desc = docs_desc;
    }

}
