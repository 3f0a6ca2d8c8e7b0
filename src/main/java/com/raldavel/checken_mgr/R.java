package com.raldavel.checken_mgr;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black = 0x7f050021;
        public static final int ic_launcher_background = 0x7f05006d;
        public static final int purple_200 = 0x7f05025e;
        public static final int purple_500 = 0x7f05025f;
        public static final int purple_700 = 0x7f050260;
        public static final int qwhit = 0x7f050261;
        public static final int red = 0x7f050262;
        public static final int sumriz = 0x7f050269;
        public static final int tablecolore = 0x7f050270;
        public static final int teal_200 = 0x7f050271;
        public static final int teal_700 = 0x7f050272;
        public static final int white = 0x7f050275;
    }
    public static final class drawable {
        private drawable() {}
        public static final int add = 0x7f070072;
        public static final int add_insert_plus_1588 = 0x7f070073;
        public static final int addto = 0x7f070074;
        public static final int anaber_info = 0x7f070077;
        public static final int btn_bkg = 0x7f07007a;
        public static final int button_bg = 0x7f070083;
        public static final int cericon = 0x7f070084;
        public static final int checkin_in_out = 0x7f070085;
        public static final int corner_shap = 0x7f070099;
        public static final int dailystorage = 0x7f07009a;
        public static final int delete = 0x7f07009b;
        public static final int delete1 = 0x7f07009c;
        public static final int dit = 0x7f0700a2;
        public static final int earch = 0x7f0700a3;
        public static final int edttit = 0x7f0700a4;
        public static final int export_ded = 0x7f0700a5;
        public static final int full_report = 0x7f0700a6;
        public static final int gui_edit_icon_157165 = 0x7f0700a9;
        public static final int ic_baseline_folder_24 = 0x7f0700aa;
        public static final int ic_baseline_insert_drive_file_24 = 0x7f0700ab;
        public static final int ic_launcher_background = 0x7f0700ae;
        public static final int ic_launcher_foreground = 0x7f0700af;
        public static final int imp_exp_coverge = 0x7f0700b7;
        public static final int import_aalaf = 0x7f0700b8;
        public static final int incom_alaf = 0x7f0700b9;
        public static final int intial_sys = 0x7f0700ba;
        public static final int raldavel = 0x7f0700bb;
        public static final int mscreen_bg = 0x7f0700ce;
        public static final int print_102332 = 0x7f070101;
        public static final int reports = 0x7f070102;
        public static final int returnnn = 0x7f070103;
        public static final int save = 0x7f070104;
        public static final int save_14706 = 0x7f070105;
        public static final int search = 0x7f070106;
        public static final int small_card = 0x7f070107;
        public static final int small_in_out_alaf = 0x7f070108;
        public static final int small_in_out_chicken = 0x7f070109;
        public static final int small_in_out_eggs = 0x7f07010a;
        public static final int small_in_out_empty = 0x7f07010b;
        public static final int taileef = 0x7f07010c;
        public static final int tailf_report = 0x7f07010d;
        public static final int undo = 0x7f070111;
        public static final int user_information = 0x7f070112;
    }
    public static final class id {
        private id() {}
        public static final int AGSadView = 0x7f080000;
        public static final int AVAL_EMPYT_CASE = 0x7f080002;
        public static final int BACUP_COPY_LIST_RS = 0x7f080003;
        public static final int BACUP_SQLITEDB = 0x7f080004;
        public static final int CONNECT_TO_DRIVE_BT = 0x7f080007;
        public static final int DT_ANBAR_NUMBER_ET = 0x7f080009;
        public static final int DT_INCASE_DEFULT_ET = 0x7f08000a;
        public static final int DT_INGRAM_DEFULT_ET = 0x7f08000b;
        public static final int DT_INKGM_DEFULT_ET = 0x7f08000c;
        public static final int FFF = 0x7f08000d;
        public static final int JGJGJ = 0x7f08000f;
        public static final int OPJECTLIST = 0x7f080012;
        public static final int RESTOR_backup_fromDRIVE = 0x7f080013;
        public static final int TOTL_QTYIN_QGES_ET = 0x7f08001b;
        public static final int adView = 0x7f080054;
        public static final int add_bt = 0x7f080056;
        public static final int adduser_add_btn = 0x7f080057;
        public static final int adduser_delete_btn = 0x7f080058;
        public static final int adduser_edit_btn = 0x7f080059;
        public static final int adduser_return_btn = 0x7f08005a;
        public static final int adduser_save_btn = 0x7f08005b;
        public static final int adduser_search_btn = 0x7f08005c;
        public static final int addusr_full_name_et = 0x7f08005d;
        public static final int addusr_pass_et = 0x7f08005e;
        public static final int addusr_username_et = 0x7f08005f;
        public static final int alaf_avl_qty_et = 0x7f080062;
        public static final int anab_return_btn = 0x7f080068;
        public static final int anaber_anber_mgr_et = 0x7f080069;
        public static final int anaber_anber_name_et = 0x7f08006a;
        public static final int anaber_anber_pos_et = 0x7f08006b;
        public static final int anaber_chick_age_et = 0x7f08006c;
        public static final int anaber_mgr_bt = 0x7f08006d;
        public static final int anabr_add_bt = 0x7f08006e;
        public static final int anabr_delete_btn = 0x7f08006f;
        public static final int anabr_edit_btn = 0x7f080070;
        public static final int anabr_save_btn = 0x7f080071;
        public static final int anabr_search_btn = 0x7f080072;
        public static final int avl_alalft_inproject_Et = 0x7f08007e;
        public static final int avl_chicken_et = 0x7f08007f;
        public static final int back_restor_unit_bt = 0x7f080080;
        public static final int backup_name_tv = 0x7f080081;
        public static final int chichen_age_et = 0x7f0800a1;
        public static final int chigen_age_et = 0x7f0800a2;
        public static final int choo_date_doc_bt = 0x7f0800a3;
        public static final int choos_doc_alaf_bt = 0x7f0800a4;
        public static final int dedcheck_ch = 0x7f0800c2;
        public static final int delete_backup_fromDRIVE_bt = 0x7f0800c4;
        public static final int delete_btn = 0x7f0800c5;
        public static final int display_monthly_report = 0x7f0800d5;
        public static final int dl_doc_date_et = 0x7f0800d6;
        public static final int doc_date_et = 0x7f0800d7;
        public static final int doc_desc_et = 0x7f0800d8;
        public static final int doc_no_et = 0x7f0800d9;
        public static final int docs_date_tv = 0x7f0800da;
        public static final int docs_desk_tv = 0x7f0800db;
        public static final int docs_no_tv = 0x7f0800dc;
        public static final int dt_add_bt = 0x7f0800e6;
        public static final int dt_delete_bt = 0x7f0800e7;
        public static final int dt_diff_in_grame_et = 0x7f0800e8;
        public static final int dt_diff_incase_et = 0x7f0800e9;
        public static final int dt_diff_inkg_et = 0x7f0800ea;
        public static final int dt_doc_number_et = 0x7f0800eb;
        public static final int dt_edit_bt = 0x7f0800ec;
        public static final int dt_num_ofchicken_inan_et = 0x7f0800ed;
        public static final int dt_print_btn = 0x7f0800ee;
        public static final int dt_real_in_grame_et = 0x7f0800ef;
        public static final int dt_real_incase_et = 0x7f0800f0;
        public static final int dt_real_inkg_et = 0x7f0800f1;
        public static final int dt_return_bt = 0x7f0800f2;
        public static final int dt_save_bt = 0x7f0800f3;
        public static final int dt_search_bt = 0x7f0800f4;
        public static final int dt_sstem_notification_et = 0x7f0800f5;
        public static final int dt_talif_desc_et = 0x7f0800f6;
        public static final int edit_btn = 0x7f0800fb;
        public static final int egs_choos_date_bt = 0x7f0800fd;
        public static final int et_doc_date = 0x7f080104;
        public static final int et_incase = 0x7f080105;
        public static final int et_ingram = 0x7f080106;
        public static final int et_kgm = 0x7f080107;
        public static final int et_search = 0x7f080108;
        public static final int fhgfhg = 0x7f08010d;
        public static final int file_name_text_view = 0x7f08010e;
        public static final int from_dare_btn = 0x7f08011d;
        public static final int g_doc_dat_et = 0x7f080120;
        public static final int g_doc_desc = 0x7f080121;
        public static final int g_doc_no_et = 0x7f080122;
        public static final int g_doc_type_et = 0x7f080123;
        public static final int g_project_name_et = 0x7f080124;
        public static final int g_qty_et = 0x7f080125;
        public static final int g_username_et = 0x7f080126;
        public static final int ghfhgfgh = 0x7f080127;
        public static final int gjhgjhgjh = 0x7f08012a;
        public static final int icon_view = 0x7f08013b;
        public static final int imag111dsdseView2 = 0x7f08013f;
        public static final int imag111eView2 = 0x7f080140;
        public static final int image121View2 = 0x7f080142;
        public static final int imageView2 = 0x7f080143;
        public static final int imagesdfhkkksdfView2 = 0x7f080144;
        public static final int imagesdfsdfView2 = 0x7f080145;
        public static final int imagesdfsdmmmfView2 = 0x7f080146;
        public static final int in_cum_g_button = 0x7f080148;
        public static final int inti_basic_unit_et = 0x7f08014c;
        public static final int inti_checkfood2_et = 0x7f08014d;
        public static final int inti_checkfood_et = 0x7f08014e;
        public static final int inti_cum_g_button = 0x7f08014f;
        public static final int inti_used_unit2_et = 0x7f080150;
        public static final int inti_used_unit_et = 0x7f080151;
        public static final int jgjgh = 0x7f080156;
        public static final int lasst_update_date = 0x7f08015a;
        public static final int listraot = 0x7f080165;
        public static final int log_choos_project_sp = 0x7f080166;
        public static final int log_log_bt = 0x7f080167;
        public static final int log_password_et = 0x7f080168;
        public static final int log_usrname_et = 0x7f080169;
        public static final int lv_search_FORM = 0x7f08016a;
        public static final int ms_addugjhghjJHJHJser_card = 0x7f08018c;
        public static final int ms_adduseard = 0x7f08018d;
        public static final int ms_addusehjgjhgr_card = 0x7f08018e;
        public static final int ms_adduser_card = 0x7f08018f;
        public static final int ms_addusgr_card = 0x7f080190;
        public static final int ms_adhgduser_card = 0x7f080191;
        public static final int ms_ages_stoage_iv = 0x7f080192;
        public static final int ms_alaf_storage = 0x7f080193;
        public static final int ms_checken_storage = 0x7f080194;
        public static final int ms_daily_talif = 0x7f080195;
        public static final int ms_empty_case_cards = 0x7f080196;
        public static final int ms_fffffffaddusehjgjhgr_card = 0x7f080197;
        public static final int ms_intiate_system_crd = 0x7f080198;
        public static final int ms_total_report_iv = 0x7f080199;
        public static final int nofiles_textview = 0x7f0801be;
        public static final int out_cum_g_button = 0x7f0801c8;
        public static final int print_btn = 0x7f0801db;
        public static final int print_daily_report_bt = 0x7f0801dc;
        public static final int pro_add_btn = 0x7f0801dd;
        public static final int pro_delete_btn = 0x7f0801de;
        public static final int pro_edit_btn = 0x7f0801df;
        public static final int pro_print_btn = 0x7f0801e0;
        public static final int pro_return_btn = 0x7f0801e1;
        public static final int pro_save_btn = 0x7f0801e2;
        public static final int pro_search_btn = 0x7f0801e3;
        public static final int production_avg_et = 0x7f0801e4;
        public static final int project_phon_et = 0x7f0801e7;
        public static final int project_posation_et = 0x7f0801e8;
        public static final int radiog_doc_type_rg = 0x7f0801ea;
        public static final int recycler_view = 0x7f0801ed;
        public static final int return_btn = 0x7f0801ee;
        public static final int save_btn = 0x7f0801f6;
        public static final int save_btn_sys = 0x7f0801f7;
        public static final int search_btn = 0x7f080204;
        public static final int simpleSpinner = 0x7f080216;
        public static final int switch3 = 0x7f080237;
        public static final int tailf_choos_date_bt = 0x7f080246;
        public static final int tchoos_date_ch_bt = 0x7f080247;
        public static final int temp_anbar_no_tv = 0x7f080248;
        public static final int textShow = 0x7f08024c;
        public static final int textV111w6 = 0x7f080251;
        public static final int textVdfdgfdiew7 = 0x7f080252;
        public static final int textVdfsdsiew7 = 0x7f080253;
        public static final int textVi111ew6 = 0x7f080254;
        public static final int textVie11111w9 = 0x7f080255;
        public static final int textView = 0x7f080256;
        public static final int textView11 = 0x7f080257;
        public static final int textView15 = 0x7f080258;
        public static final int textView2 = 0x7f080259;
        public static final int textView3 = 0x7f08025a;
        public static final int textView4 = 0x7f08025b;
        public static final int textView5 = 0x7f08025c;
        public static final int textView6 = 0x7f08025d;
        public static final int textView7 = 0x7f08025e;
        public static final int textView8 = 0x7f08025f;
        public static final int textView9 = 0x7f080260;
        public static final int text_fromdat_et = 0x7f080261;
        public static final int text_todat_et = 0x7f080265;
        public static final int to_dare_btn = 0x7f080270;
        public static final int top_ll = 0x7f080274;
        public static final int tvSignUp3 = 0x7f08027e;
        public static final int year_choos = 0x7f080297;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_add_users = 0x7f0b001c;
        public static final int activity_ages_storage = 0x7f0b001d;
        public static final int activity_alaf_storage_movement = 0x7f0b001e;
        public static final int activity_backup_restor = 0x7f0b001f;
        public static final int activity_chicken_store = 0x7f0b0020;
        public static final int activity_chik_storge_movement = 0x7f0b0021;
        public static final int activity_daily_talif = 0x7f0b0022;
        public static final int activity_empty_case_movement = 0x7f0b0023;
        public static final int activity_file_list = 0x7f0b0024;
        public static final int activity_intiate_system = 0x7f0b0025;
        public static final int activity_main = 0x7f0b0026;
        public static final int activity_mscreen = 0x7f0b0027;
        public static final int activity_privilages = 0x7f0b0028;
        public static final int activity_project_intiate = 0x7f0b0029;
        public static final int activity_reports_and_analysis = 0x7f0b002a;
        public static final int baclup_list_template = 0x7f0b002c;
        public static final int docs = 0x7f0b003f;
        public static final int recycler_item = 0x7f0b0076;
        public static final int search_form = 0x7f0b0077;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_foreground = 0x7f0e0001;
        public static final int ic_launcher_round = 0x7f0e0002;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f10001c;
    }
    public static final class style {
        private style() {}
        public static final int Theme_CHECKENMGR = 0x7f1101fb;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
    }
}
