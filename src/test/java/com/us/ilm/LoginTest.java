/*
 * Drives the sign-up form of the Login screen: its validation toasts in field order, a refused
 * activation key, and the dialogs and popup menus that fill some fields. Each submit taps the
 * forward button and reads the latest toast, so a test sees only the first problem the form
 * reports.
 */
package com.us.ilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupMenu;

import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private Login login() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Returns the newest toast, which can be one from an earlier submit if this submit showed
     * none.
     */
    private String submit(Login login) {
        login.findViewById(R.id.btn_rnd_frwd).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void everyEmptyFieldHasItsOwnToastInOrderThenTheKeyLengthAndTerms() {
        Login login = login();
        int[] fields = {R.id.et_name, R.id.et_email, R.id.et_mobile, R.id.et_dob, R.id.et_profession,
                R.id.et_speciality, R.id.et_city, R.id.et_area, R.id.et_pmdc};
        String[] toasts = {"Name is Empty", "Email is Empty", "Mobile is Empty", "Date Of Birth is Empty",
                "Profession is Empty", "Speciality is Empty", "City is Empty", "Area is Empty",
                "Representative Code # is Empty"};
        // Each round submits with the fields before index i filled, so the toast names field i;
        // filling field i moves the check on to the next field.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(toasts[i], submit(login));
            type(login, fields[i], "x");
        }
        assertEquals("Key is Empty", submit(login));
        type(login, R.id.et_key, "12345678");
        // Keys of 8 and of 10 characters are both refused, and only 9 characters get through to
        // the terms check.
        assertEquals("Key Must be grater then 9 digits", submit(login));
        type(login, R.id.et_key, "1234567890");
        assertEquals("Key Must be grater then 9 digits", submit(login));
        type(login, R.id.et_key, "123456789");
        assertEquals("Please Accept Terms in the license agreement.", submit(login));
    }

    @Test
    public void aKeyTheActivationServerRefusesIsNotMatchingAndNobodyLogsIn() throws Exception {
        Login login = login();
        for (int id : new int[] {R.id.et_name, R.id.et_email, R.id.et_mobile, R.id.et_dob, R.id.et_profession,
                R.id.et_speciality, R.id.et_city, R.id.et_area, R.id.et_pmdc}) {
            type(login, id, "x");
        }
        // A nine-character key, with every field filled and the terms accepted, reaches the
        // activation check on the server.
        type(login, R.id.et_key, "ABCDE1234");
        ((CheckBox) login.findViewById(R.id.accpetTerms)).setChecked(true);
        submit(login);
        // The answer arrives in the background, so the test polls for the toast.
        waitFor(() -> "Activation Key is not matching".equals(ShadowToast.getTextOfLatestToast()));
        // A refused key starts no activity and leaves UserLogs reporting that nobody is logged in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(false, new com.us.ilm.prefs.UserLogs(context).isLogedIn());
    }

    @Test
    public void dateOfBirthComesFromTheDateDialog() {
        Login login = login();
        login.findViewById(R.id.et_dob).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(1980, 4, 17);
        dialog.findViewById(R.id.buttonOkay).performClick();
        assertEquals("1980-5-17", ((android.widget.TextView) login.findViewById(R.id.et_dob)).getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void professionAndCityComeFromPopupMenus() {
        Login login = login();
        login.findViewById(R.id.et_profession).performClick();
        pickFirst(ShadowPopupMenu.getLatestPopupMenu());
        assertEquals("Doctor", ((android.widget.TextView) login.findViewById(R.id.et_profession)).getText().toString());

        login.findViewById(R.id.et_city).performClick();
        pickFirst(ShadowPopupMenu.getLatestPopupMenu());
        assertEquals("Abbottabad", ((android.widget.TextView) login.findViewById(R.id.et_city)).getText().toString());
    }

    /**
     * An item is picked by calling the menu's click listener directly with the first item, as a
     * tap on that item would.
     */
    private static void pickFirst(PopupMenu popup) {
        Menu menu = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(0));
    }

    @Test
    public void theLicenceAgreementDialogShowsTheBundledPage() throws Exception {
        Login login = login();
        // Tapping textViewDis opens a dialog whose view is a WebView showing the bundled
        // dummy.html asset.
        login.findViewById(R.id.textViewDis).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Licence Agreement", shadowOf(dialog).getTitle().toString());
        WebView page = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/dummy.html", shadowOf(page).getLastLoadedUrl());
        // The \Z delimiter reads the whole asset as one token, so the check runs on the complete
        // page text.
        String html = new Scanner(context.getAssets().open("dummy.html")).useDelimiter("\\Z").next();
        assertTrue(html.contains("Licence Agreement"));
    }
}
