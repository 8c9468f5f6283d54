/*
 * Runs a countdown timer for labelled focus sessions and breaks on the main screen, keeping a
 * notification, a finish sound, vibration and a database helper in step with it. onCreate loads
 * the saved break length and the label list from two preference files, builds the FocusTimer and
 * wires the buttons, the label spinner and the options sheet. The inner FocusTimer holds the
 * countdown state. Its ticks refresh the clock text and the notification. When it finishes, it
 * logs focus sessions, offers or ends a break and resets to the selected label's length. State is
 * shared through static fields such as timer, breakTime and pomedaroTimeforCurrentLabel, and
 * through the static list LabelsAcitvity.mLabelsList.
 */
package com.melveRen.focustime;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so the label spinner, the dialogs and the finish callback all reach the same
     * instance through MainActivity.timer. Each onCreate replaces it with a new FocusTimer.
     */
    public static FocusTimer timer;

    TextView time;

    ImageView editlabel ;

    Spinner labelSelectionSpinner;
    /**
     * Static and built over LabelsAcitvity.mLabelsList. onResume calls notifyDataSetChanged on it
     * so the spinner redraws from the list's current contents.
     */
    static LabelSelectionAdapterSpinner labelSelectionSpinnerAdapter;

    /**
     * One channel id serves every timer notification. The builder is created with it, and
     * initiateNotificationChannels registers it on API 26 and above.
     */
    public static final String CHANNEL_1_ID ="Timer start and progress";
    public static final String CHANNEL_1_NAME ="Timer start and progress";
    public static final String CHANNEL_1_DESCRIPTION="Notifications for session progress";

    NotificationManagerCompat notificationManagerCompat;
    NotificationCompat.Builder notificationBuilder;

    SoundPool soundPool;
    int soundForTimerFinish  ;

    /**
     * Row texts for the options sheet, paired by index with the drawables in
     * availableSettingsOptionsImages.
     */
    String[] availableSettingsOptionstext = {
            "Share App",
            "Rate App",
            "About Time Management Technique",
            "Settings"};

    int[] availableSettingsOptionsImages = {
            R.drawable.options_share,
            R.drawable.options_ratingstar,
            R.drawable.options_about,
            R.drawable.options_settings};

    ListView settingsListview ;

    /**
     * Time of the last back press that only showed the warning toast. It starts at 0, so the first
     * press always takes the warning branch.
     */
    private long backPressedTime ;
    private Toast backToast ;

    public SharedPreferences sharedPreferences;

    /**
     * Break length in minutes, shared by both break dialogs. loadSavedBreakTime in onCreate
     * replaces this initial 2 with the stored value or 5.
     */
    public static int breakTime =2;
    /**
     * Floor for the down buttons in the break dialogs. breakTime is never lowered below it, but
     * nothing caps it from above.
     */
    public static int minBreakTime =5 ;

    public boolean isAppinstalledDatedSaved ;

    /**
     * Session length in minutes of the selected label, read by FocusTimer when it resets. It is 1
     * only until loadDefaulTimerData reads the first label during onCreate.
     */
    public static int pomedaroTimeforCurrentLabel = 1 ;

    ImageView askBackgroundPermissionAlertButton ;

    ObjectAnimator blinkAnimation ;

    /**
     * Request code passed to startUpdateFlowForResult. onActivityResult matches on it to recognise
     * the update flow's result.
     */
    private int REQUEST_CODE= 11 ;

    ImageView cofeeBreak ;

    public DatabaseHelper database ;

    /**
     * Minutes offered by the add-session dialog. Because it is a field, adjustments carry over to
     * the next time the dialog opens in this activity instance.
     */
    int nSessionTimeForAddNewSession =25;

    TextView todaySessionsText ;

    /**
     * Separate preference file that holds the label list as JSON under labelList.
     * sharedPreferences holds the install date and the break length instead.
     */
    SharedPreferences myPreferences ;


    TextView textViewStartPause ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        database = new DatabaseHelper(this);

        time = findViewById(R.id.clockTime);
        textViewStartPause = findViewById(R.id.textViewStartandPause);
        // Built only after setContentView, because its breakTextView field calls findViewById
        // during construction.
        timer = new FocusTimer();

        sharedPreferences= getSharedPreferences("App_shared_preferences", MODE_PRIVATE);

        // The install date is written once: the flag set by saveAppInstalledDate keeps later
        // launches from overwriting it.
        isAppinstalledDatedSaved = sharedPreferences.getBoolean("isAppinstalledDatedSaved",false);

        if(!isAppinstalledDatedSaved)
        {
            saveAppInstalledDate();
        }

        loadSavedBreakTime();

        // Must be assigned before loadLabelData, which reads labelList from it.
        myPreferences = getSharedPreferences("my_preferences", MODE_PRIVATE);

        // Order matters here. loadLabelData fills LabelsAcitvity.mLabelsList, which
        // loadDefaulTimerData then indexes at 0 and the spinner adapter wraps, so the list must
        // hold at least one item by this point.
        loadLabelData();
        timer.loadDefaulTimerData();

        Intent labelIntent = new Intent(getApplicationContext(),LabelsAcitvity.class);

        editlabel = findViewById(R.id.editLabels);
        editlabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(labelIntent);
            }
        });

        setupLabelselectionSpinner();


        Intent statsIntent = new Intent(getApplicationContext(), statsActivity.class);

        //statistics button,  starts statistics activity
        ImageView stats = findViewById(R.id.stats);
        stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(statsIntent);
            }
        });

        //notifications
        createNotifications();

        //sound effects
        setupSounds();

        //set up settingsOption inflate
        setupOptionsLayout();

        //settings button listener, shows options dialog
        ImageView settings = findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsOptions();
            }
        });


        //show number of focuedtime sessions
        showTodaySessions();

        cofeeBreak = findViewById(R.id.cofeeBreak);
        cofeeBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The coffee break dialog opens only outside a break; during a break the tap does
                // nothing.
                if(!timer.isbreakOn) {
                    timer.cofeeBreakDialog();
                }

            }
        });

        // Pulses the clock text between white and black over 2 seconds, reversing, for as long as
        // it runs. pause starts it, and the next tick or a reset cancels it and sets the text back
        // to white.
        blinkAnimation = ObjectAnimator.ofInt(time,"textColor",Color.WHITE,Color.BLACK);

        blinkAnimation.setDuration(2000);
        blinkAnimation.setEvaluator(new ArgbEvaluator());
        blinkAnimation.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnimation.setRepeatCount(ValueAnimator.INFINITE);

        setupInAppupdate();

        askBackgroundPermissionAlertButton = findViewById(R.id.bacgroudPermisionsAlert);

        // The battery optimisation exemption exists only from API 23. Below that, the alert button
        // keeps whatever visibility it already had.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
        {
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
            if(powerManager != null && !powerManager.isIgnoringBatteryOptimizations(packageName))
            {
                askBackgroundPermissionAlertButton.setVisibility(View.VISIBLE);
            }
            else{
                askBackgroundPermissionAlertButton.setVisibility(View.GONE);
            }
        }



        // askForRunInBackgroundPermission only launches the system prompt, so the check right
        // after it runs before the user has answered. onResume repeats the check when the user
        // comes back.
        askBackgroundPermissionAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                askForRunInBackgroundPermission();

                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
                {
                    Context context = getApplicationContext();
                    String packageName = context.getPackageName();
                    PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
                    if(powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName))
                    {
                        askBackgroundPermissionAlertButton.setVisibility(View.GONE);
                    }
                    else{
                        askBackgroundPermissionAlertButton.setVisibility(View.VISIBLE);
                    }
                }


            }
        });



    }

    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit. Example: a press at t=10,000 is stored; a second press
        // at 11,500 gives 12,000 > 11,500, so the timer is reset, its notification cleared and the
        // activity closed. backToast is non-null here because an earlier press assigned it.
        if(backPressedTime + 2000>System.currentTimeMillis())
        {
            backToast.cancel();
            timer.resetTimer();
            clearAllTimerNotifications();
            super.onBackPressed();
        }
        else {
            backToast = Toast.makeText(getBaseContext(), "Press again to stop timer and exit app", Toast.LENGTH_SHORT);
            backToast.show();
            backPressedTime= System.currentTimeMillis();
        }
    }

    public void setupInAppupdate()
    {
      // Queries update info asynchronously. Only a success listener is attached, so the code below
      // runs only when the query succeeds.
      final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask=  appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                // Starts the immediate update flow only when an update exists and the immediate
                // type is permitted. Its result comes back to onActivityResult carrying
                // REQUEST_CODE.
                if(appUpdateInfo.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,AppUpdateType.IMMEDIATE,MainActivity.this,REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result carrying REQUEST_CODE shows the toast. Results other than RESULT_OK are also
        // logged together with their code.
        if(requestCode== REQUEST_CODE)
        {
            Toast.makeText(this,"start download",Toast.LENGTH_SHORT).show();
            if(resultCode != RESULT_OK)
            {
                Log.d("update status","update failed"+resultCode);

            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Read on every resume from the default preference file, not from sharedPreferences, so a
        // change to ALWAYS_SCREEN_ON takes effect when this screen returns. A missing key means
        // the flag is off.
        boolean screenON = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
                .getBoolean("ALWAYS_SCREEN_ON", false);
            if (screenON) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the label spinner from the shared list, which may have changed while this
        // activity was in the background.
        labelSelectionSpinnerAdapter.notifyDataSetChanged();

        // Repeats the battery optimisation check from onCreate, so the alert hides once the
        // exemption has been granted in the system prompt.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
        {
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
            if(powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName))
            {
                askBackgroundPermissionAlertButton.setVisibility(View.GONE);
            }
            else{
                askBackgroundPermissionAlertButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the SoundPool created in setupSounds; no sound can play through it afterwards.
        soundPool.release();
    }

    public void askForRunInBackgroundPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                // Launches the system prompt only when the app is not yet exempt. The package: URI
                // names this app, and FLAG_ACTIVITY_NEW_TASK is set because the start goes through
                // the application context rather than the activity.
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("package:" + packageName));
                    context.startActivity(intent);

                }
            }
        }
    }

    public void showTodaySessions()
    {
        // Caches the view in todaySessionsText. updateTodaysSession, which also runs after each
        // finished focus session, needs it set first.
        todaySessionsText= findViewById(R.id.todayFocuedTime_sessions_text);

        updateTodaysSession();
    }

    public void updateTodaysSession()
    {
        // Uses the same patterns as logSessionInDatabase (full month name, two-digit day,
        // four-digit year, week of month W) in the default locale, so the lookup strings match the
        // stored ones. For example, day 5 formats as 05.
        Date todaysDate = Calendar.getInstance().getTime();
        String month_name = new SimpleDateFormat("MMMM").format(todaysDate);
        String date_name = new SimpleDateFormat("dd").format(todaysDate);
        String year = new SimpleDateFormat("yyyy").format(todaysDate);
        String week_number = new SimpleDateFormat("W").format(todaysDate);

        int nSessions=database.gettodayPomodaroSessions(year,month_name,week_number,date_name);

        todaySessionsText.setText(String.valueOf(nSessions));
    }

    public void setupOptionsLayout()
    {
        LayoutInflater inflater = getLayoutInflater();
        View optionsLayoutview = inflater.inflate(R.layout.options_layout,null);

        settingsListview = optionsLayoutview.findViewById(R.id.listView_options);

        SettingsOptionsAdapter optionsAdapter = new SettingsOptionsAdapter(getApplicationContext(),availableSettingsOptionstext,availableSettingsOptionsImages);
        settingsListview.setAdapter(optionsAdapter);

        settingsListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning false reports the long press as not handled by this listener.
                return false;
            }
        });
    }

    public void showSettingsOptions()
    {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // A fresh list and adapter are built each time the sheet opens, and settingsListview is
        // replaced with the new list.
        View optionsLayoutview = inflater.inflate(R.layout.options_layout,null);

        settingsListview = optionsLayoutview.findViewById(R.id.listView_options);

        SettingsOptionsAdapter optionsAdapter = new SettingsOptionsAdapter(getApplicationContext(),availableSettingsOptionstext,availableSettingsOptionsImages);
        settingsListview.setAdapter(optionsAdapter);


            // The MaterialDialogSheet style, with bottom gravity and a full-width, wrap-height
            // window, shows the options as a sheet along the bottom edge.
            AlertDialog optionsDialog = new AlertDialog
                    .Builder(MainActivity.this,R.style.MaterialDialogSheet).setView(optionsLayoutview).create();

            if(optionsDialog.getWindow() !=null) {
                optionsDialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        optionsDialog.setCanceledOnTouchOutside(true);
        optionsDialog.setCancelable(true);

        optionsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        optionsDialog.show();
      settingsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

              // Item positions follow the order of availableSettingsOptionstext and
              // availableSettingsOptionsImages; reordering either array changes which action runs.
              if(position==0)
              {
                  try {
                      // The shared text is the store listing URL for this package followed by two
                      // newlines. Any exception while building or launching the chooser becomes a
                      // toast.
                      String app_url = "https://play.google.com/store/apps/details?id="+
                              "com.melveRen.focustime"+"\n\n";
                      Intent shareintent = new Intent(Intent.ACTION_SEND);
                      shareintent.setType("text/plain");
                      shareintent.putExtra(Intent.EXTRA_SUBJECT,"App Download link");
                      shareintent.putExtra(Intent.EXTRA_TEXT,app_url);
                      startActivity(Intent.createChooser(shareintent,"share by"));
                  } catch (Exception e) {
                      Toast.makeText(MainActivity.this,"Sorry, error from our end !",Toast.LENGTH_SHORT).show();
                  }
              }

              if(position==1)
              {
                  try {
                      // Tries the market: scheme first. If no activity handles it, the
                      // ActivityNotFoundException path opens the web listing over http instead.
                      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                  } catch (ActivityNotFoundException anfe) {
                      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                  }
              }

              if(position==2)
              {
                  //inflate and show about pomadaro dialog
                  LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                  // The about dialog is centred and full-width. The options sheet is dismissed
                  // below once this dialog is showing.
                  View aboutDialog = inflater.inflate(R.layout.about_pomadaro,null);

                  AlertDialog showAboutDialog = new AlertDialog
                          .Builder(MainActivity.this).setView(aboutDialog).create();

                  if(showAboutDialog.getWindow() !=null) {
                      showAboutDialog.getWindow().setGravity(Gravity.CENTER);
                  }

                  showAboutDialog.setCanceledOnTouchOutside(true);
                  showAboutDialog.setCancelable(true);
                  showAboutDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                  showAboutDialog.show();
              }
              if(position==3)
              {
                  // Opens the preferences screen. When this activity returns to the front,
                  // onPostResume re-reads ALWAYS_SCREEN_ON.
                  Intent settingsIntent = new Intent(getApplicationContext(),SettingsPreferencesAcitivity.class);
                  startActivity(settingsIntent);
              }

              // Runs after every position, so the options sheet never stays open behind a started
              // activity or the about dialog.
              optionsDialog.dismiss();
          }
      });
    }

    public void setupSounds()
    {
        // SoundPool.Builder and AudioAttributes exist from API 21; older devices use the
        // constructor with the music stream. Either way, only one stream plays at a time.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
        else {
            soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        }
        // Loading is asynchronous. The returned id is kept for playFinishsound, which can only
        // sound once the load has completed.
        soundForTimerFinish = soundPool.load(this,R.raw.bellinwav,1);
    }

    public void playFinishsound()
    {
        // Plays at full left and right volume, priority 0, loop 0 (play once) and normal rate 1.
        soundPool.play(soundForTimerFinish,1,1,0,0,1);
    }

    public void vibrateOnTimerFinish()
    {
        // The 1500 ms one-shot vibration uses VibrationEffect on API 26 and up and the millisecond
        // overload below that. A missing vibrator service is skipped.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(1500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        else{
            if (vibrator != null) {
                vibrator.vibrate(1500);
            }
        }
    }


    public void createNotifications()
    {
        notificationManagerCompat = NotificationManagerCompat.from(this);
        // This single builder is kept and reused by every push and update method, so settings made
        // in pushtimerStartNotification carry into later updates.
        notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_1_ID);

        initiateNotificationChannels();

    }

    public void initiateNotificationChannels()
    {
        // Channels exist from API 26. Low importance keeps the per-second updates silent, and
        // creating a channel that already exists does not reset the user's changes to it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel(
                    CHANNEL_1_ID,
                    CHANNEL_1_NAME,
                    NotificationManager.IMPORTANCE_LOW
            );
            channel1.setDescription(CHANNEL_1_DESCRIPTION);

            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel1);
            }
        }
    }
    public void pushtimerStartNotification()
    {
        String title;
        // The title depends on isbreakOn at call time, so callers set that flag first. The coffee
        // break path sets it to true before calling here, which produces the title Break.
        if(!timer.isbreakOn) {
            String label_name = LabelsAcitvity.mLabelsList.get(timer.currentSelectedLabelPosition).getLabelName();
            title = label_name + " : Session in progress";
        }
        else
        {
            title="Break";
        }

        // The text is whatever the clock shows at this moment; the next tick replaces it through
        // updateTimerinNotification.
        String description = time.getText().toString();

        // A MAIN/LAUNCHER intent for MainActivity, opened when the notification is tapped.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent pendingIntent= PendingIntent.getActivity(this,0,notificationIntent,0);

        // Icon, priority, category, content intent and auto-cancel are set only here.
        // updateTimerinNotification and pushtimerPausedNotification change just the title and text
        // on the same builder.
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_icon_n1)
                .setContentTitle(title)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);


        // Every timer notification uses id 1, so each call replaces the previous one, and
        // clearAllTimerNotifications removes it.
        notificationManagerCompat.notify(1,notificationBuilder.build());

    }

    /**
     * Called from every onTick, about once a second, to rewrite the title and remaining time in
     * place.
     */
    public void updateTimerinNotification()
    {
        String title;

        if(!timer.isbreakOn){
        String label_name = LabelsAcitvity.mLabelsList.get(timer.currentSelectedLabelPosition).getLabelName();
          title = label_name +" : Session in progress";}
        else{
            title = "Break";
        }

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(time.getText());

        notificationManagerCompat.notify(1,notificationBuilder.build());

    }

    public void pushtimerPausedNotification()
    {
        String title ;

        // A paused focus session keeps the in-progress title, and only the text changes to
        // Continue?. A paused break gets its own title.
        if(!timer.isbreakOn){
            String label_name = LabelsAcitvity.mLabelsList.get(timer.currentSelectedLabelPosition).getLabelName();
            title = label_name +" : Session in progress";
        }

        else{
            title="Break paused";
        }

        String description="Continue?";

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(description);

        notificationManagerCompat.notify(1,notificationBuilder.build());
    }

    public void clearAllTimerNotifications()
    {
        notificationManagerCompat.cancel(1);
    }

    class FocusTimer {

        /**
         * These initialisers run once at construction with the static value current at that time.
         * loadDefaulTimerData overwrites all of them straight after, in onCreate.
         */
        int countDowntime =pomedaroTimeforCurrentLabel;
        /**
         * Remaining time in milliseconds: minutes times 60,000, so 25 minutes is 1,500,000. onTick
         * keeps it current, which lets a later start continue from where pause stopped.
         */
        long currentTime=countDowntime*60*1000;
        CountDownTimer countDownTimer ;
        /**
         * True from start until pause or finish. startAndPauseTime uses it to choose between
         * pausing and starting.
         */
        boolean isTimerOn = false;
        int minutes=(int) currentTime/(60*1000);
        int secs = 0;
        /**
         * Index into LabelsAcitvity.mLabelsList of the label whose name and length the timer uses.
         */
        int currentSelectedLabelPosition = 0;
        /**
         * True while the countdown is a break. onFinish uses it to skip logging and to choose the
         * break-finished dialog.
         */
        boolean isbreakOn = false;
        /**
         * Looked up once against the activity's content view. It shows the Break label while a
         * break runs.
         */
        final TextView breakTextView = findViewById(R.id.break_textView);

        FocusTimer() {
        }

        /**
         * Pads both parts to two digits and joins them with spaces around the colon, so 5 minutes
         * 7 seconds gives 05 : 07.
         */
        public void updateTimerText (){
            String minutes , secs ;

            if(this.minutes<10)
                minutes = "0"+this.minutes;
            else
                minutes = Integer.toString(this.minutes);


            if(this.secs<10)
                secs = "0"+this.secs;
            else
                secs = Integer.toString(this.secs);

            String timeText = minutes+(" : ")+secs ;

            time.setText(timeText);
        }

        public void start()
        {
            // Counts down from 400 ms less than currentTime with a 1000 ms interval, so a fresh
            // 25-minute run shows 24 : 59 on its first tick rather than 25 : 00. Each call creates
            // a new CountDownTimer and does not cancel an earlier one, so callers stop a running
            // countdown first.
            this.countDownTimer = new CountDownTimer(currentTime-400,1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    currentTime = millisUntilFinished ;
                    // The cast applies to millisUntilFinished before the division. Example:
                    // 1,499,600 gives minutes = 24 and secs = 1499 - 1440 = 59.
                    minutes = (int) millisUntilFinished/(60*1000);
                    secs = (int) (millisUntilFinished/1000 - (minutes*60));

                    updateTimerText();
                    textViewStartPause.setText("pause");

                    updateTimerinNotification();
                    // On the first tick after a resume, stops the paused-state blink and sets the
                    // clock back to white.
                    if(blinkAnimation.isRunning())
                    {
                        blinkAnimation.cancel();
                        time.setTextColor(Color.WHITE);
                    }

                }

                @Override
                public void onFinish() {

                    isTimerOn= false;
                    textViewStartPause.setText("start");

                    // Sound and vibration both default to on when the user has never set them.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    boolean soundEnabled = preferences.getBoolean("SOUND", true);
                    boolean vibration = preferences.getBoolean("VIBRATE", true);

                    if (soundEnabled) {
                        playFinishsound();
                }
                    if (vibration) {
                        vibrateOnTimerFinish();
                    }

                    // Only focus sessions are logged and counted; a finished break adds nothing to
                    // the database.
                    if(!MainActivity.timer.isbreakOn) {
                        logSessionInDatabase();
                        updateTodaysSession();
                    }



                    // Skipped while the activity is finishing, so no dialog is shown on a closing
                    // window. It runs before isbreakOn is cleared below, so it still knows whether
                    // a break or a focus session ended.
                    if(!isFinishing()) {
                        showTimerFinishedDialog();
                    }

                    // Both branches restore and show the selected label's full length. The break
                    // branch also leaves break mode, so the next start is a focus session.
                    if(MainActivity.timer.isbreakOn) {
                        MainActivity.timer.isbreakOn = false;
                        MainActivity.timer.countDowntime = pomedaroTimeforCurrentLabel;
                        MainActivity.timer.currentTime = countDowntime * 60 * 1000;
                        // With currentTime a whole number of minutes, minutes comes out exact:
                        // 1,500,000 / 60,000 = 25.
                        MainActivity.timer.minutes = (int) currentTime / (60 * 1000);
                        MainActivity.timer.secs = 0;
                        updateTimerText();
                    }
                    else
                    {
                        countDowntime = pomedaroTimeforCurrentLabel;
                        currentTime = countDowntime * 60 * 1000;
                        minutes = (int) currentTime / (60 * 1000);
                        secs = 0;
                        updateTimerText();
                    }

                    // Removes the timer notification. If a break is then started from the dialog,
                    // its ticks post the notification again through updateTimerinNotification.
                    clearAllTimerNotifications();

                }
            }.start();

            isTimerOn= true;
        }

        public void pause()
        {
            // Does nothing before the first start. Otherwise it cancels the countdown, leaves
            // currentTime at the last tick's value and starts the clock blinking.
            if(countDownTimer!=null)
            {
                countDownTimer.cancel();
                textViewStartPause.setText("start");
                isTimerOn = false;

                blinkAnimation.start();
            }
        }

        public void resetTimer()
        {
            // pause starts the blink whenever a countdown exists, so the check below normally
            // cancels it straight away and sets the text back to white.
            pause();
            // Restores the selected label's full length, dropping any remaining time and any break
            // length.
            loadDataFromCurrentLabel();
            isbreakOn = false ;
            breakTextView.setVisibility(View.INVISIBLE);

            if(blinkAnimation.isRunning())
            {
                blinkAnimation.cancel();
                time.setTextColor(Color.WHITE);
            }

            if(!isTimerOn)
            {
                textViewStartPause.setText("start");
            }
        }

        public void showTimerFinishedDialog()
        {
            // isbreakOn still describes the countdown that just ended, because onFinish clears it
            // only after this call.
            if(isbreakOn)
            {
                View breakfinishedDialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.breakfinished, null);
                 breakTextView.setVisibility(View.INVISIBLE);
                 breakTextView.setText("Break");


                Button okButton = breakfinishedDialogView.findViewById(R.id.okButton);

                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setView(breakfinishedDialogView).create();
                alertDialog.show();

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });

            }
            else {
                View dialogview = LayoutInflater.from(MainActivity.this).inflate(R.layout.timefinished_dialog, null);

                Button cancelButton = dialogview.findViewById(R.id.cancelButton);
                Button okButton = dialogview.findViewById(R.id.okButton);
                ImageButton upTime = dialogview.findViewById(R.id.upTimeButton);
                ImageButton downTime = dialogview.findViewById(R.id.downTimeButton);
                TextView breakTime_text = dialogview.findViewById(R.id.labelName);

                // Shows breakTime as minutes, with a leading zero below 10: 5 gives 05:00 and 12
                // gives 12:00.
                if (breakTime < 10) {
                    breakTime_text.setText("0" + breakTime + ":00");

                } else {
                    breakTime_text.setText(breakTime + ":00");
                }

                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setView(dialogview).create();
                // Touches outside do not close this dialog, so the user must pick OK or Cancel.
                // Cancel leaves the timer at the label length that onFinish restores.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                upTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // There is no upper limit: each tap adds one minute to the shared static
                        // breakTime. The change stays in memory even if the dialog is cancelled,
                        // but reaches preferences only through OK.
                        breakTime++;

                        if (breakTime < 10) {
                            breakTime_text.setText("0" + breakTime + ":00");
                        } else {
                            breakTime_text.setText(breakTime + ":00");
                        }
                    }
                });

                downTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops at minBreakTime: at 5, a tap changes nothing.
                        if (breakTime > minBreakTime) {
                            breakTime--;

                            if (breakTime < 10) {
                                breakTime_text.setText("0" + breakTime + ":00");
                            } else {
                                breakTime_text.setText(breakTime + ":00");
                            }
                        }

                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        breakTextView.setVisibility(View.VISIBLE);
                        breakTextView.setText("Break");

                        // A running countdown is reset first, because start creates a new
                        // CountDownTimer without cancelling the old one.
                        if (MainActivity.timer.isTimerOn) {
                            MainActivity.timer.resetTimer();
                        }
                        MainActivity.timer.isbreakOn = true;

                        // Break length in milliseconds, so 5 minutes gives 300,000. countDowntime
                        // keeps the label length, which onFinish uses to restore the clock
                        // afterwards.
                        MainActivity.timer.currentTime = breakTime * 60 * 1000;
                        MainActivity.timer.start();

                        // The break length is saved only when a break actually starts.
                        saveBreakTimePreference();

                        alertDialog.cancel();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });
            }
        }

        /**
         * Offers the same break controls as the finished dialog, but it can be opened while a
         * session runs and closed by touching outside.
         */
        public void cofeeBreakDialog()
        {
            View cofeeBreakDialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.start_cofeebreak_dialog, null);

            Button cancelButton = cofeeBreakDialogView.findViewById(R.id.cancelButton);
            Button okButton = cofeeBreakDialogView.findViewById(R.id.okButton);
            ImageButton upTime = cofeeBreakDialogView.findViewById(R.id.upTimeButton);
            ImageButton downTime = cofeeBreakDialogView.findViewById(R.id.downTimeButton);
            TextView breakTime_text = cofeeBreakDialogView.findViewById(R.id.labelName);

            if(breakTime<10)
            {
                breakTime_text.setText("0"+breakTime+":00");

            }
            else {
                breakTime_text.setText(breakTime + ":00");
            }

            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setView(cofeeBreakDialogView).create();
            alertDialog.setCanceledOnTouchOutside(true);

            alertDialog.show();

            upTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    breakTime++;

                    if(breakTime<10)
                    {
                        breakTime_text.setText("0"+breakTime+":00");
                    }
                    else {
                        breakTime_text.setText(breakTime + ":00");
                    }
                }
            });

            downTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(breakTime>minBreakTime) {
                        breakTime--;

                        if(breakTime<10)
                        {
                            breakTime_text.setText("0"+breakTime+":00");
                        }
                        else {
                            breakTime_text.setText(breakTime + ":00");
                        }
                    }

                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A running session is reset first, which discards its elapsed time without
                    // logging it.
                    if(MainActivity.timer.isTimerOn) {
                        MainActivity.timer.resetTimer();
                    }

                    breakTextView.setVisibility(View.VISIBLE);
                    breakTextView.setText("Break");
                    // isbreakOn is set before pushtimerStartNotification, so the notification is
                    // titled Break.
                    MainActivity.timer.isbreakOn = true;
                    MainActivity.timer.currentTime = breakTime*60*1000;

                    pushtimerStartNotification();
                    MainActivity.timer.start();

                    saveBreakTimePreference();

                    alertDialog.cancel();
                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                }
            });
        }

        public void saveBreakTimePreference()
        {
            // Written to sharedPreferences under breakTime, the key that loadSavedBreakTime reads
            // on the next launch.
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt("breakTime",breakTime);
            editor.apply();
        }

        public  int getCurrentSelectedLabelPosition()
        {
            return currentSelectedLabelPosition;
        }

        public void setCurrentSelectedLabelPosition(int currentSelectedLabelPosition)
        {
            this.currentSelectedLabelPosition=currentSelectedLabelPosition;
        }

        public void loadDefaulTimerData()
        {
            currentSelectedLabelPosition =0;
            // Always starts on the first label, index 0, whatever was selected before.
            pomedaroTimeforCurrentLabel=LabelsAcitvity.mLabelsList.get(currentSelectedLabelPosition).getLabelSessionTime();

            countDowntime = pomedaroTimeforCurrentLabel;
            // Converts minutes to milliseconds in int arithmetic before widening to long; 25 gives
            // 1,500,000.
            currentTime=countDowntime*60*1000;
            minutes=(int) currentTime/(60*1000);
            secs = 0;

            updateTimerText();
        }

        public void loadDataFromCurrentLabel()
        {
           pomedaroTimeforCurrentLabel = LabelsAcitvity.mLabelsList.get(currentSelectedLabelPosition).getLabelSessionTime();

            countDowntime = pomedaroTimeforCurrentLabel;
            currentTime=countDowntime*60*1000;
            minutes=(int) currentTime/(60*1000);
            // currentTime is always a whole number of minutes here, so secs comes out 0:
            // 1,500,000/1000 - 25*60 = 0.
            secs = (int) (currentTime/1000 - (minutes*60));

            updateTimerText();
        }

        public void logSessionInDatabase()
        {
            String label_name = LabelsAcitvity.mLabelsList.get(currentSelectedLabelPosition).getLabelName();
            // Logs the label's planned length in minutes, not the measured elapsed time. The date
            // fields are taken at the moment the session finishes.
            int duration = pomedaroTimeforCurrentLabel;

            //getting todays date
            Date todaysDate = Calendar.getInstance().getTime();
            String day_name =  new SimpleDateFormat("EEEE").format(todaysDate);
            String month_name = new SimpleDateFormat("MMMM").format(todaysDate);
            String date_name = new SimpleDateFormat("dd").format(todaysDate);
            String year = new SimpleDateFormat("yyyy").format(todaysDate);
            // Hours in 24-hour form and minutes, two digits each: hour 9, minute 5 gives 09:05.
            String sessionTime = new SimpleDateFormat("HH:mm").format(todaysDate);
            String week_number = new SimpleDateFormat("W").format(todaysDate);

            database.insertData(label_name,duration,1,day_name,month_name,date_name,year,sessionTime,week_number);
        }


    }

    public void setupLabelselectionSpinner()
    {
        labelSelectionSpinner = findViewById(R.id.spinnerLabelSelection);
        labelSelectionSpinnerAdapter = new LabelSelectionAdapterSpinner(getApplicationContext(), LabelsAcitvity.mLabelsList);
        labelSelectionSpinner.setAdapter(labelSelectionSpinnerAdapter);

        labelSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Applies the choice silently only when the timer is stopped at the full label
                // length; for a fresh 25-minute label, 1,500,000 equals 25*1000*60. Once time has
                // run or a break length is loaded, picking a different label asks for
                // confirmation.
                if(!timer.isTimerOn && timer.currentTime==(timer.countDowntime*1000*60)) {
                    setSelectedLabelData(position);
                }
                else if(position!=timer.getCurrentSelectedLabelPosition())
                {
                    // Choosing the position already in use after the timer has moved on does
                    // nothing. This also covers the reselection made by the No button.
                    LayoutInflater inflater= LayoutInflater.from(MainActivity.this);
                    final View labelChangeViewDialog = inflater.inflate(R.layout.label_change_alertdialog,null);
                    Button yesButton = labelChangeViewDialog.findViewById(R.id.yesButton);
                    Button noButton = labelChangeViewDialog.findViewById(R.id.noButton);

                    final AlertDialog labelChangeDialog = new AlertDialog.Builder(MainActivity.this).setView(labelChangeViewDialog).create();
                    labelChangeDialog.show();

                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // setSelectedLabelData resets the timer, so Yes discards the current
                            // countdown.
                            setSelectedLabelData(position);
                            labelChangeDialog.cancel();
                        }
                    });

                   noButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           // Moves the spinner back. The onItemSelected call this triggers sees
                           // the current position and shows no dialog.
                           labelSelectionSpinner.setSelection(timer.currentSelectedLabelPosition);
                           labelChangeDialog.cancel();
                       }
                   });

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void loadLabelData()
    {
        Gson gson = new Gson();
        // On the first run the key is absent, and Gson returns null for a null string, which leads
        // to the four default labels.
        String json = myPreferences.getString("labelList",null);
        Type type = new TypeToken<ArrayList<LabelItem>>() {}.getType();
        LabelsAcitvity.mLabelsList = gson.fromJson(json,type);

        if(LabelsAcitvity.mLabelsList==null)
        {
            LabelsAcitvity.mLabelsList= new ArrayList<>();
            createLabelsList();
        }
    }

    private void createLabelsList()
    {
        // Four defaults of 25 minutes each; this method does not save them to preferences.
        LabelsAcitvity.mLabelsList.add(new LabelItem("Focus", Color.parseColor("#E36666"),25,"personal"));
        LabelsAcitvity.mLabelsList.add(new LabelItem("reading", Color.parseColor("#E38866"),25,"personal"));
        LabelsAcitvity.mLabelsList.add(new LabelItem("coding", Color.parseColor("#9757B0"),25,"personal"));
        LabelsAcitvity.mLabelsList.add(new LabelItem("writing", Color.parseColor("#3EA996"),25,"personal"));

    }
    public void setSelectedLabelData(int position)
    {

        // The position is stored before resetTimer, which re-reads the label length from it.
        timer.setCurrentSelectedLabelPosition(position);
        pomedaroTimeforCurrentLabel = LabelsAcitvity.mLabelsList.get(position).getLabelSessionTime();
        timer.resetTimer();
    }

    public void startAndPauseTime(View view)
    {
        // Toggles on isTimerOn: either pause and then post the paused notification, or start and
        // then post the start notification.
        if(timer.isTimerOn)
        {
            timer.pause();
            pushtimerPausedNotification();
        }
        else{

            timer.start();
            // The notification is posted right after start, so its text is the clock as it stood
            // before the first tick.
            pushtimerStartNotification();
        }


    }

    public void resetTimer(View view)
    {
        timer.resetTimer();
        clearAllTimerNotifications();
    }

    public void loadSavedBreakTime()
    {
        // Defaults to 5 minutes when no break length has been saved.
        breakTime = sharedPreferences.getInt("breakTime",5);
    }

    public void addNewSession(View v)
    {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        final  View newSessionDialog = inflater.inflate(R.layout.main_add_newsession,null);

        setupSessionTimeEntryInAddNewSession(newSessionDialog);

        setupLabelSpinnerInaddnewSession(newSessionDialog);

        TextView session_time = newSessionDialog.findViewById(R.id.session_time);
        // %02d pads to two digits, so 25 gives 25:00 and 7 would give 07:00.
        session_time.setText(String.format("%02d:00", nSessionTimeForAddNewSession));

        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setView(newSessionDialog).create();

        dialog.show();

        Button cancelButton = newSessionDialog.findViewById(R.id.cancel_button);
        Button insert_save_button = newSessionDialog.findViewById(R.id.log_session_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        insert_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int duration = nSessionTimeForAddNewSession;

                //getting data from label selection spinner
                Spinner labelspinner = newSessionDialog.findViewById(R.id.label_spinner3);
                // The spinner position indexes LabelsAcitvity.mLabelsList directly. This works
                // because the spinner's adapter is built over that same list.
                String label_name = LabelsAcitvity.mLabelsList.get(labelspinner.getSelectedItemPosition()).getLabelName();

                //getting data from date selection spinner
                Spinner dateSpinner = newSessionDialog.findViewById(R.id.date_spinner);
                // The date spinner's position maps through getDateSelected: 0 is today, going back
                // as far as three days ago.
                Date date = getDateSelected(dateSpinner.getSelectedItemPosition());

                String day_name =  new SimpleDateFormat("EEEE").format(date);
                String month_name = new SimpleDateFormat("MMMM").format(date);
                String date_name = new SimpleDateFormat("dd").format(date);
                String year = new SimpleDateFormat("yyyy").format(date);
                String week_number = new SimpleDateFormat("W").format(date);

                //getting data from time picker
                TimePicker timePicker = newSessionDialog.findViewById(R.id.timePicker1);
                // Hour and minute are joined with a colon without padding, so 9 and 5 give 9:5.
                String time_selected =timePicker.getHour()+":"+timePicker.getMinute();

                // Uses the same date patterns as logSessionInDatabase, so manual entries carry the
                // same field formats as timed sessions.
                boolean isInserted = database.insertData(label_name,duration,1,day_name,month_name,date_name,year,time_selected,week_number);

                dialog.dismiss();
                if(isInserted) {
                    Toast.makeText(MainActivity.this, "Session Logged !", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(MainActivity.this,"Logging Failed ! Try again",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setupLabelSpinnerInaddnewSession(View v)
    {
        Spinner labelspinner = v.findViewById(R.id.label_spinner3);
        // Built over the same label list, so its positions line up with the mLabelsList indexes
        // used on save.
        LabelSelectionAdapter_stats labelSelectionAdapter_stats = new LabelSelectionAdapter_stats(getApplicationContext(), LabelsAcitvity.mLabelsList);
        labelspinner.setAdapter(labelSelectionAdapter_stats);
    }

    public void setupSessionTimeEntryInAddNewSession(View v)
    {
        final TextView nSessionTimeText = v.findViewById(R.id.session_time);
        ImageView upButton = v.findViewById(R.id.upButton);
        ImageView downButton = v.findViewById(R.id.downButton);

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit on the way up.
                nSessionTimeForAddNewSession++;

                if(nSessionTimeForAddNewSession >= 10)
                {
                    nSessionTimeText.setText(nSessionTimeForAddNewSession +":00");
                }
                else {
                    nSessionTimeText.setText("0" + nSessionTimeForAddNewSession + ":00");
                }
            }
        });

        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Floor of 5 minutes: at 5, the tap leaves the value unchanged and only redraws
                // it.
                if(nSessionTimeForAddNewSession >5)
                    nSessionTimeForAddNewSession--;

                if(nSessionTimeForAddNewSession >= 10)
                {
                    nSessionTimeText.setText(nSessionTimeForAddNewSession +":00");
                }
                else {
                    nSessionTimeText.setText("0" + nSessionTimeForAddNewSession + ":00");
                }
            }
        });

    }

    public  Date getDateSelected(int position)
    {
        Date todaysDate = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        // 0 is today, and 1 or 2 step back that many days. Every other position, including any
        // above 3, steps back three days. Calendar.add handles month and year rollover.
        if(position == 0)
        {
            return todaysDate;
        }

        else if (position ==1)
        {
            calendar.add(Calendar.DAY_OF_YEAR,-1);
            return calendar.getTime();
        }
        else if (position ==2)
        {
            calendar.add(Calendar.DAY_OF_YEAR,-2);
            return calendar.getTime();
        }

        else {
        calendar.add(Calendar.DAY_OF_YEAR,-3);
        return calendar.getTime();
        }

    }

    public void saveAppInstalledDate()
    {
        // Day, month and year are stored as separate strings in the default locale. The flag
        // written alongside them keeps onCreate from calling this again.
        Date todaysDate = Calendar.getInstance().getTime();
        String month_name = new SimpleDateFormat("MMMM").format(todaysDate);
        String date_name = new SimpleDateFormat("dd").format(todaysDate);
        String year = new SimpleDateFormat("yyyy").format(todaysDate);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("installedDay",date_name);
        editor.putString("installedMonth",month_name);
        editor.putString("installedYear",year);
        editor.putBoolean("isAppinstalledDatedSaved",true);
        editor.apply();
    }
}
