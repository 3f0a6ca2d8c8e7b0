/*
 * Static mutable fields shared by the activities as app-wide state, with string fields starting as
 * "0". INTIATE_SYSTEM and M_SCREEN build their database name from active_year when they are
 * constructed and filter their queries by projet_g_no, so both should be assigned before those
 * screens open.
 */
package com.raldavel.checken_mgr;

public class GLOBAL_VAR {

    public static String DB_NAME = "hamood.db" ;

    public static String errormsg ="0";
    public static String prject_POSATION ="0";
    public static String prject_name = "0";
    public static String user_name ="0";
    public static  String prject_phone ="0";
    public static  String ANBAR_NO ="0";
    public static  String project_no ="0";
    public static  String projet_g_name ="0";
    public static  String projet_g_no ="0";
    public static  String user_g_name ="0";
    public static  String PDF_NAME  ="hamood.db" ;
    public static  int th2one_vl1 ;
    public static  int th2one_tot ;
    public static  Double th2one_tot_DOUBLE =0.0 ;
    public static  int th2one_vl2 ;
    public static  int th2one_vl3 ;
    public static  int system_year =2023 ;
    public static  String active_year ="0" ;
}
