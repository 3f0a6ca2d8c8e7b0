/*
 * Tests the user screen opened from the menu card after logging in to project 1. It covers adding,
 * searching, editing, returning, signing in as the new user and deleting, then the checks that
 * refuse a save. A user named 2 placed in project 2 shows that the screen works per project.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddUsersTest {

    @Test
    public void addSearchEditReturnAndDelete() {
        // A user with the same name in another project, to show that naming, editing and deleting
        // stay within project 1.
        db().getWritableDatabase().execSQL("insert into users_data(user_name, userpass, project_no) values ('2', 'x', '2')");
        add_users users = opened(clickCard(R.id.ms_adduser_card), add_users.class);
        click(users, R.id.adduser_add_btn);
        // The proposed name is 2 even though a user 2 already exists in project 2.
        assertEquals("2", text(users, R.id.addusr_username_et));
        type(users, R.id.addusr_pass_et, "secret");
        type(users, R.id.addusr_full_name_et, "Salem");
        click(users, R.id.adduser_save_btn);
        assertEquals("تم اضافة المستخدم بنجاح", toast());

        click(users, R.id.adduser_search_btn);
        pick("2");
        assertEquals("secret", text(users, R.id.addusr_pass_et));
        click(users, R.id.adduser_edit_btn);
        type(users, R.id.addusr_full_name_et, "Salem Ali");
        click(users, R.id.adduser_save_btn);
        assertEquals("تم التعديل بنجاح", toast());
        // The edit changed only project 1's user 2, since project 2's password is still x.
        assertEquals("x", column("select userpass from users_data where project_no = '2'"));
        click(users, R.id.adduser_edit_btn);
        // Changing the name while editing is refused with the failure toast.
        type(users, R.id.addusr_username_et, "9");
        click(users, R.id.adduser_save_btn);
        assertEquals("فشلت العملية لاسباب غير معروفة يرجى التواصل مع مدير النظام", toast());

        click(users, R.id.adduser_return_btn);
        // Return clears the form, shows the add and search buttons again and hides save.
        assertEquals("", text(users, R.id.addusr_username_et));
        assertEquals(View.VISIBLE, users.findViewById(R.id.adduser_add_btn).getVisibility());
        assertEquals(View.VISIBLE, users.findViewById(R.id.adduser_search_btn).getVisibility());
        assertEquals(View.INVISIBLE, users.findViewById(R.id.adduser_save_btn).getVisibility());

        MainActivity login = start(MainActivity.class);
        signIn(login, "2", "secret");
        // The menu shows the edited full name after signing in with the new password.
        assertEquals("Salem Ali", text(opened(login, M_SCREEN.class), R.id.g_username_et));

        click(users, R.id.adduser_search_btn);
        pick("2");
        delete(users, R.id.adduser_delete_btn);
        // After the delete, project 1's seeded user and project 2's user 2 are left, giving 1 and
        // 2.
        assertEquals("1,2", column("select project_no from users_data where user_name = '2' or project_no = '1'"));
    }

    @Test
    public void emptyOrExistingNameIsRefused() {
        add_users users = opened(clickCard(R.id.ms_adduser_card), add_users.class);
        click(users, R.id.adduser_add_btn);
        type(users, R.id.addusr_username_et, "");
        click(users, R.id.adduser_save_btn);
        assertEquals("اسم المستخدم فارغ", toast());
        type(users, R.id.addusr_username_et, "1");
        type(users, R.id.addusr_pass_et, "x");
        type(users, R.id.addusr_full_name_et, "x");
        click(users, R.id.adduser_save_btn);
        assertEquals("المستخدم موجود مسبقا جرب رقم اخر", toast());
        type(users, R.id.addusr_username_et, "3");
        type(users, R.id.addusr_pass_et, "");
        click(users, R.id.adduser_save_btn);
        assertEquals("قم بكتابة كلمة المرود اولا", toast());
    }
}
