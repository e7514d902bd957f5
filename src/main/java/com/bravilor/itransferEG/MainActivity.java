package com.bravilor.itransferEG;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravilor.itransferEG.fragments.AnnouncmentsFragment;
import com.bravilor.itransferEG.fragments.CheckOnlineExcursionTicketFragment;
import com.bravilor.itransferEG.fragments.ChecklistTasksFragment;
import com.bravilor.itransferEG.fragments.ExcursionProgramsFragment;
import com.bravilor.itransferEG.fragments.MyAnnouncementsFragment;
import com.bravilor.itransferEG.fragments.NotificationDetailsFragment;
import com.bravilor.itransferEG.fragments.TasksFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;

/**
 * Hosts the screens of the chosen date range, starting with the tasks list.
 */
public class MainActivity extends BaseActivity {

    // true while the tasks list shows: Back then leaves for the date screen
    public static boolean BackToLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        if (intent.getStringExtra(BookOfEli.SelectedFromDateKey) != null) {
            BookOfEli.SelectedDateFrom = intent.getStringExtra(BookOfEli.SelectedFromDateKey);
            BookOfEli.SelectedDateTo = intent.getStringExtra(BookOfEli.SelectedToDateKey);
            // a new range: the tasks and reports of the previous one are not reused
            BookOfEli.clearGroupedTasks();
            BookOfEli.clearGuideReportMap();
        }
        if (savedInstanceState == null) {
            showFragment(new TasksFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a push message came: its details show over the current screen
        if (BookOfEli.HasNewNotification && BookOfEli.NewNotification != null) {
            BookOfEli.HasNewNotification = false;
            NotificationDetailsFragment details = new NotificationDetailsFragment();
            Bundle args = new Bundle();
            args.putSerializable(BookOfEli.SELECTED_NOTIFICATION_KEY, BookOfEli.NewNotification);
            details.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, details)
                    .addToBackStack("NotificationDetailsFragment").commit();
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_tasks) {
            showFragment(new TasksFragment());
        } else if (id == R.id.menu_checklist) {
            showFragment(new ChecklistTasksFragment());
        } else if (id == R.id.menu_announcements) {
            showFragment(new AnnouncmentsFragment());
        } else if (id == R.id.menu_my_announcements) {
            showFragment(new MyAnnouncementsFragment());
        } else if (id == R.id.menu_excursion_programs) {
            showFragment(new ExcursionProgramsFragment());
        } else if (id == R.id.menu_ticket_check) {
            showFragment(new CheckOnlineExcursionTicketFragment());
        } else if (id == R.id.menu_logout) {
            BookOfEli.doLogout();
            startActivity(new Intent(this, AuthActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (BackToLogin) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            showFragment(new TasksFragment());
        }
    }
}
