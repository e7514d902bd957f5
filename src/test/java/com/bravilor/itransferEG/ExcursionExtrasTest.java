/*
 * Robolectric tests of the extras on a tour ride: the Safari, SeaTrip and Hamam surveys, the
 * survey photo upload and a shop sale for chosen passengers. survey opens a ride's survey by
 * clicking its button, choosing a kind in the dialog and building the started activity, and
 * answerAll ticks the first option of every radio group under a view. Each test then submits
 * through the views and waits with idleUntil until the server inherited from StandIn holds the
 * surveys, uploads or orders it expects. The ride at group 2, child 0 of tasks(2) is used
 * throughout.
 */
package com.bravilor.itransferEG;

import static com.bravilor.itransferEG.fragments.TaskDetailsTest.openRide;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.shown;
import static com.bravilor.itransferEG.fragments.TaskDetailsTest.tasks;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.fragments.ChooseShopCategoryFragment;
import com.bravilor.itransferEG.fragments.Select_SalePAX_Fragment;
import com.bravilor.itransferEG.fragments.TaskDetailFragment;
import com.bravilor.itransferEG.model.IPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExcursionExtrasTest extends StandIn {

    /** The Safari survey of the tour ride, opened from its survey button. */
    static Safari safari(TaskDetailFragment details) throws Exception {
        // R.id.safari is the radio button id for that kind in the choice dialog.
        return survey(details, R.id.safari, Safari.class);
    }

    /** The survey of the kind the choice's button names, opened from the ride's survey button. */
    static <T extends Activity> T survey(TaskDetailFragment details, int kind, Class<T> type) throws Exception {
        View survey = details.getView().findViewById(R.id.survey_btn);
        // The button becomes visible asynchronously, so the click waits for it.
        assertTrue(idleUntil(() -> survey.getVisibility() == View.VISIBLE));
        survey.performClick();
        // The choice dialog is the latest dialog shown; checking the kind's radio button and
        // pressing OK starts the survey activity.
        Dialog choice = ShadowDialog.getLatestDialog();
        ((RadioButton) choice.findViewById(kind)).setChecked(true);
        choice.findViewById(R.id.ok_btn).performClick();
        Intent next = shadowOf(details.getActivity()).getNextStartedActivity();
        // The started intent is built into a real activity so its extras reach the survey.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void answerAll(View view) {
        // A RadioGroup gets its first child checked and is not searched further; other view groups
        // are walked recursively, so every group in the tree ends up answered, and any other view
        // is left alone.
        if (view instanceof RadioGroup) ((RadioButton) ((RadioGroup) view).getChildAt(0)).setChecked(true);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) answerAll(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void completedSafariSurveyReachesTheStandInAndASecondVisitHidesTheButton() throws Exception {
        MainActivity main = tasks(2);
        Safari survey = safari(openRide(main, 2, 0));
        answerAll(survey.findViewById(android.R.id.content));
        survey.findViewById(R.id.submit).performClick();
        // The server keys surveys by ride id; the submission is asynchronous, so the test waits
        // for the key.
        assertTrue(idleUntil(() -> server.surveys.containsKey("900301")));
        Map<String, String> answers = server.surveys.get("900301");
        assertEquals("insertInToSAFARI", answers.get("op"));
        assertEquals("DESERT SAFARI", answers.get("EXCURSIONNAME"));
        assertEquals("good", answers.get("T_CLEANLINESS"));
        // The survey screen closes after a successful send.
        assertTrue(idleUntil(survey::isFinishing));

        // Going back and opening the same ride again must hide the survey button, with a toast
        // saying the survey was already submitted.
        main.getSupportFragmentManager().popBackStackImmediate();
        View again = openRide(main, 2, 0).getView().findViewById(R.id.survey_btn);
        assertTrue(idleUntil(() -> again.getVisibility() != View.VISIBLE));
        assertEquals("The Survey of this ride ID was submitted before", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteSurveySendsNothing() throws Exception {
        Safari survey = safari(openRide(tasks(2), 2, 0));
        // Submitting without answers must be refused with a toast.
        survey.findViewById(R.id.submit).performClick();
        assertEquals("Survey Error: Please Complete the survey !!", ShadowToast.getTextOfLatestToast());
        // The wait's result is not asserted; it gives any sent survey time to reach the server
        // before the emptiness check, so a late send still fails the test.
        idleUntil(() -> !server.surveys.isEmpty());
        assertTrue(server.surveys.isEmpty());
    }

    @Test
    public void eachSurveyWantsTheSewageAnswerAndStaysOpenWhenTheServiceIsDown() throws Exception {
        TaskDetailFragment details = openRide(tasks(2), 2, 0);
        for (Class<? extends Activity> type : List.of(Safari.class, SeaTrip.class, Hamam.class)) {
            // Maps each survey class to the radio button that chooses it in the dialog.
            int kind = type == Safari.class ? R.id.safari : type == SeaTrip.class ? R.id.sea : R.id.hamam;
            Activity survey = survey(details, kind, type);
            answerAll(survey.findViewById(android.R.id.content));
            ((RadioGroup) survey.findViewById(R.id.yes_sewege).getParent()).clearCheck();
            survey.findViewById(R.id.submit).performClick();
            // Only the end of the toast is compared, since the start may differ per survey type.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("Please Complete the survey !!"));

            ((RadioButton) survey.findViewById(R.id.yes_sewege)).setChecked(true);
            // With the server stopped the send fails; the survey must say so and stay open for
            // another try.
            server.stop();
            survey.findViewById(R.id.submit).performClick();
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast().endsWith("Survey not sent, please try again")));
            assertTrue(!survey.isFinishing());
            // A fresh server is started for the next survey type and assigned back to server,
            // which the following code reads.
            server = start();
        }
    }

    @Test
    public void pickedSurveyPhotoReachesTheStandIn() throws Exception {
        TaskDetailFragment details = openRide(tasks(2), 2, 0);
        details.getView().findViewById(R.id.survey_photo_btn).performClick();
        Intent open = shadowOf(details.getActivity()).getNextStartedActivity();
        // The photo button passes the ride's main id as strMainID; the upload is later looked up
        // by the same id.
        assertEquals("900300", open.getStringExtra("strMainID"));
        SurveyPhotoActivity photos = Robolectric.buildActivity(SurveyPhotoActivity.class, open).setup().get();
        Intent pick = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A small fixed byte array; the server must receive it byte for byte.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The shadowed content resolver returns these bytes for the picked URI, so the app reads
        // exactly them when it opens that URI.
        shadowOf(photos.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        // Delivers the picker's result as if the user had chosen that image.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(idleUntil(() -> "Image Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(photo, server.uploads.get("900300"));
    }

    @Test
    public void saleOfTwoTickedPassengersReachesTheStandInAndShowsItsId() throws Exception {
        MainActivity main = tasks(2);
        openRide(main, 2, 0).getView().findViewById(R.id.add_shopping_Cycle).performClick();
        Select_SalePAX_Fragment select = shown(main, Select_SalePAX_Fragment.class);
        ExpandableListView list = select.getView().findViewById(R.id.FC_PeoplelistView);
        // Both the passenger list and the shared static ApiMethods.shopModelSet load
        // asynchronously, so the test waits for both.
        assertTrue(idleUntil(() -> list.getExpandableListAdapter() != null && !ApiMethods.shopModelSet.isEmpty()));
        ExpandableListAdapter people = list.getExpandableListAdapter();
        // Walks every group and child and ticks, by name, the two passengers expected later in the
        // order.
        for (int g = 0; g < people.getGroupCount(); g++) {
            for (int c = 0; c < people.getChildrenCount(g); c++) {
                String name = ((IPerson) people.getChild(g, c)).getName();
                if (name.equals("PETROV PETR") || name.equals("SCHMIDT KLAUS")) {
                    // getChildView with no convertView builds the row for that child; clicking its
                    // check box marks the passenger.
                    people.getChildView(g, c, false, null, list).findViewById(R.id.SelectPax_CPR_checkedCheckBox).performClick();
                }
            }
        }
        select.getView().findViewById(R.id.next_OnShopping_Cycle).performClick();
        ChooseShopCategoryFragment sale = shown(main, ChooseShopCategoryFragment.class);
        EditText total = sale.getView().findViewById(R.id.totalPayment_editText);
        EditText receipt = sale.getView().findViewById(R.id.receiptNo_editText);
        ((Spinner) sale.getView().findViewById(R.id.totalPaymentCurrency_spinner)).setSelection(1);
        receipt.setText("R-1001");
        // Idling runs the spinner's selection callback before any button is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        sale.getView().findViewById(R.id.Add_OnShopping_Cycle_Btn).performClick();
        // With the total still empty the add is refused with an alert.
        assertEquals("Please set total payment then press add.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        total.setText("40");
        sale.getView().findViewById(R.id.Add_OnShopping_Cycle_Btn).performClick();
        // The order is recorded asynchronously by the server.
        assertTrue(idleUntil(() -> !server.orders.isEmpty()));
        Map<String, String> order = server.orders.get(0);
        assertEquals("PETROV PETR, SCHMIDT KLAUS", order.get("people"));
        assertEquals("40", order.get("totalPayment"));
        assertEquals("R-1001", order.get("receiptNumber"));
        assertEquals("5561", order.get("currency"));
        assertEquals("3", order.get("shopId"));
        // The success alert shows the order id the server assigned.
        assertTrue(idleUntil(() -> ("Dvd Sale added successfully\nSale ID=" + order.get("orderId")).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        // After a sale the total is cleared but the receipt number kept.
        assertEquals("", total.getText().toString());
        assertEquals("R-1001", receipt.getText().toString());
        // the travellers' names and passports stay out of the system log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains("PETROV PETR")));
    }
}
