/*
 * Shows a grid of categories in one of two modes, chosen by the EXTRA_TESTING_TYPE extra. In mode
 * 1 the user picks a test category, sees its description and starts a timed test; in mode 2 the
 * grid lists learning categories with progress bars and offers a reset dialog for finished ones.
 * onCreate sets the layout, applies the stored theme through initSettings, loads the category list
 * from sqlHelper into menuList and hands it to CustomAdapter. The adapter reads menuList,
 * menuCount, testingType, isDarkTheme and selected_item_index when it builds cells. selectCategory
 * moves the highlight and updates selected_item_index and selectedCategoryName, which startTesting
 * later reads to fill the Timetest extras.
 */
package com.zenreno.fuhrerschein_theorie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class initTesting extends AppCompatActivity{

    /**
     * Number of rows in menuList, copied in onCreate; CustomAdapter.getCount returns it, so it
     * must change together with menuList.
     */
    public int menuCount;
    /**
     * 1 selects tests and 2 selects learning; it is parsed from the intent extra and defaults to 1
     * when the extra is absent. The layout, list source, cell layout, cell tags and native ad all
     * branch on it.
     */
    private int testingType;
    /**
     * Name of the highlighted test category, set by selectCategory or by getView for the
     * preselected cell; it is sent to analytics and to Timetest.
     */
    private String selectedCategoryName;
    /**
     * Grid position of the selected test category. It stays 0 until the user picks one, so the
     * first cell starts selected, and startTesting uses it as the index into menuList.
     */
    private int selected_item_index;
    public List<Menu> menuList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by initSettings before the adapter is attached, so every cell built by getView and every
     * selectCategory call sees the final value.
     */
    private boolean isDarkTheme=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: extra "2" gives testingType 2 and the learning layout, while a missing extra
        // gives 1. A non-numeric extra makes parseInt throw NumberFormatException.
        Intent intent = getIntent();
        String testingMode = intent.getStringExtra("EXTRA_TESTING_TYPE");
        if (testingMode != null) {
            testingType = Integer.parseInt(testingMode);
        } else
            testingType = 1;
        Log.d("DEBUG_L", "testingType:" + testingType);
        if (testingType == 1) {
            setContentView(R.layout.activity_init_testing);
        } else if (testingType == 2) {
            setContentView(R.layout.activity_init_learning);


        }

        // Hides the navigation bar right away; onWindowFocusChanged applies the full immersive
        // flag set once the window has focus.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        // Must run after setContentView, because it looks up views of the chosen layout, and
        // before the adapter is created, because it sets isDarkTheme.
        initSettings();



        // Loaded early so it can finish before startTesting checks isLoaded; if it is not ready by
        // then, the test starts without the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        sqlHelper mydb = new sqlHelper(this);
        mydb.openDatabase();

        GridView gridView = findViewById(R.id.gv);

        // Mode 1 reads the init_testing menu with argument 0, the same call selectCategory makes
        // with a category id; mode 2 reads question types, whose answer totals feed the progress
        // bars.
        if (testingType == 1) {
            menuList = mydb.getMenu("init_testing", 0);
            menuCount = menuList.size();
        } else if (testingType == 2) {
            menuList = mydb.getQuestionType();
            menuCount = menuList.size();
        }
        Log.d("c_debug", "total menus:" + menuCount);

        // using the class CustomAdapter below

        CustomAdapter customAdapter = new CustomAdapter();

        gridView.setAdapter(customAdapter);


        // Initialises the ads SDK; the completion callback is empty, so the ad requests below do
        // not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Gets the ad View defined in the layout.
        mAdView = findViewById(R.id.adView);
        // Creates an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts loading the ad in the background.
        mAdView.loadAd(adRequest);




        // The native ad is requested only in mode 1, and the loaded ad is handed to the
        // my_template view, looked up inside the callback.
        if (testingType == 1) {

            AdLoader adLoader = new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    TemplateView template = findViewById(R.id.my_template);
                    template.setNativeAd(unifiedNativeAd);
                }
            })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }

    }
    /**
     * Reads the dark_theme setting and recolours the fixed parts of the layout. A value of 1 turns
     * on dark mode; any other number leaves isDarkTheme false and, in mode 1, restores the light
     * backgrounds; an empty value changes nothing. In mode 2 only isDarkTheme changes, and a
     * non-numeric value makes parseInt throw.
     */
    private  void initSettings(){

        sqlHelper mydb = new sqlHelper(this);
        String theme_setting = mydb.getSetting("dark_theme");
        Log.d("settings", "dark_theme:" + theme_setting);
        if(!theme_setting.isEmpty()) {
            if (Integer.parseInt(theme_setting) == 1) {
                isDarkTheme=true;
                //add dark theme
                View activityLayE = this.findViewById(R.id.activityInitTesting);
                View customNavbarE = this.findViewById(R.id.customNavbar);
                TextView title=  findViewById(R.id.title);

                if(testingType == 1) {
                    TextView categoryDescTitle = findViewById(R.id.category_description_title);
                    TextView categoryDescription = findViewById(R.id.category_description);
                    View testDetailsE = this.findViewById(R.id.testDetails);
                    View start_testingE = this.findViewById(R.id.start_testing);
                    View start_testing_iconE = this.findViewById(R.id.start_testing_icon);
                    TextView start_testing_textE = findViewById(R.id.start_testing_text);
                    View nativeadE = this.findViewById(R.id.nativead);

                    activityLayE.setBackgroundColor(getResources().getColor(R.color.black_bg));
                    customNavbarE.setBackgroundColor(getResources().getColor(R.color.black_bg));
                    title.setBackgroundColor(getResources().getColor(R.color.dark_blue_subtitle));
                    title.setTextColor(getResources().getColor(R.color.black_text));
                    categoryDescTitle.setBackgroundColor(getResources().getColor(R.color.dark_blue_subtitle));
                    categoryDescTitle.setTextColor(getResources().getColor(R.color.black_text));
                    categoryDescription.setTextColor(getResources().getColor(R.color.black_text));
                    testDetailsE.setBackgroundColor(getResources().getColor(R.color.black_bg_second));
                    start_testing_iconE.setBackgroundColor(getResources().getColor(R.color.light_dark));
                    start_testing_textE.setTextColor(getResources().getColor(R.color.black_text));

                    // The start button's background can be one of three drawable types, each with
                    // its own way to set a fill colour; any other type is left unchanged.
                    Drawable background = start_testingE.getBackground();
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    } else if (background instanceof ColorDrawable) {
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    }


                    // Same three-way recolouring, applied to the native ad container.
                    Drawable background_nativead = nativeadE.getBackground();
                    if (background_nativead instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background_nativead;
                        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    } else if (background_nativead instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background_nativead;
                        gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    } else if (background_nativead instanceof ColorDrawable) {
                        ColorDrawable colorDrawable = (ColorDrawable) background_nativead;
                        colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                    }

                }

                Log.d("settings", "set dark theme");

            }
          else{
                isDarkTheme=false;

                if(testingType==1) {
                    View testDetailsL =  this.findViewById(R.id.testDetails);
                    View start_testingL = this.findViewById(R.id.start_testing);
                    // Light mode restores the boxed background for the details panel and paints
                    // the start button white.
                    testDetailsL.setBackground(getResources().getDrawable(R.drawable.classic_box));
                    Drawable background = start_testingL.getBackground();
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    } else if (background instanceof ColorDrawable) {
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    }
                }
            }
        }
    }

    /**
     * Looks up a drawable resource id by name in this app's package; Resources.getIdentifier
     * returns 0 when no drawable has that name, for example imageName "icon_a" resolves only if
     * R.drawable.icon_a exists.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }

    /**
     * Returns to MainActivity and closes this screen so it is not left on the back stack.
     */
    public void goBack(View v) {
        startActivity(new Intent(getBaseContext(), MainActivity.class));
        finish();
    }

    /**
     * Expects v to carry an Integer tag, such as the question-type id that getView puts on itemV
     * in mode 2, and passes it to Learning as a string extra. This activity stays open, so
     * onRestart rebuilds the list when the user comes back.
     */
    public void startLearning(View v) {
        int questionCat = (Integer) v.getTag();
        Log.d("DEBUG_L", "Start learning id:" + questionCat);
        Intent intent = new Intent(getBaseContext(), Learning.class);
        intent.putExtra("EXTRA_QUESTION_CATEGORY", String.valueOf(questionCat));
        startActivity(intent);
    }

    /**
     * Marks the cell whose tag matches the tapped view's tag as checked and highlighted, and
     * clears every other cell. In mode 1 it then records the selection and shows that category's
     * description. Only children currently attached to the GridView are visited; cells built later
     * get their state from getView through selected_item_index.
     */
    public void selectCategory(final View v) {
        //view - RelativeLayout
        GridView list = findViewById(R.id.gv);
        int itemCount = list.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            //i-is the position
            RelativeLayout cell = (RelativeLayout) list.getChildAt(i);
            // Each cell is expected to be a RelativeLayout whose second child is the
            // CheckedTextView; a different cell layout makes these casts throw ClassCastException.
            CheckedTextView checkbox = (CheckedTextView) cell.getChildAt(1);


            if (cell.getTag() == v.getTag()) {
                checkbox.setChecked(true);
                // In dark mode the cell's own copy of its background drawable is recoloured. In
                // light mode a fresh drawable resource replaces it.
                if(isDarkTheme){
                    Drawable background = cell.getBackground().mutate();
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));
                    } else if (background instanceof ColorDrawable) {
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));
                    }
                }else {
                    cell.setBackgroundResource(R.drawable.active_classic_box);
                }


            } else {
                // Every other visible cell goes back to the unselected look, so only one cell
                // stays highlighted.
                checkbox.setChecked(false);
                if(isDarkTheme){
                           Drawable backgroundL = cell.getBackground().mutate();
                           if (backgroundL instanceof ShapeDrawable) {
                               ShapeDrawable shapeDrawable = (ShapeDrawable) backgroundL;
                               shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                           } else if (backgroundL instanceof GradientDrawable) {
                               GradientDrawable gradientDrawable = (GradientDrawable) backgroundL;
                               gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                           } else if (backgroundL instanceof ColorDrawable) {
                               ColorDrawable colorDrawable = (ColorDrawable) backgroundL;
                               colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));
                           }

                }else{
                    cell.setBackgroundResource(R.drawable.rounded_corners);
                }

            }
        }

        // Only mode 1 records a selection and updates the description; in mode 2 the method ends
        // after the highlight.
        if (testingType == 1) {
            TextView category_description = findViewById(R.id.category_description);
            Log.d("d_debug", "itemTag:" + v.getTag().toString());
            // The tag is the grid position in mode 1, so this index lines up with menuList in
            // startTesting.
            selected_item_index = (Integer) v.getTag();
            // Category ids are positions plus one: tapping position 0 queries category 1, and
            // position 2 queries category 3.
            int category_id = Integer.parseInt(v.getTag().toString()) + 1;


            sqlHelper mydb = new sqlHelper(getBaseContext());

            mydb.openDatabase();
            List<Menu> categoryMenu = mydb.getMenu("init_testing", category_id);
            Log.d("d_debug", "category_id:" + category_id);
            // Only the first returned row is used; an empty result makes get(0) throw
            // IndexOutOfBoundsException.
            selectedCategoryName = categoryMenu.get(0).getName();
            String category_description_init = categoryMenu.get(0).getDescription();
            String category_include = categoryMenu.get(0).getCategoryInclude();

            String category_desc_string=getString(R.string.cd_questions)+"\n"+getString(R.string.cd_correct_questions)+"\n"+getString(R.string.cd_time);
            category_desc_string=category_desc_string.replace("[total_questions]","26").replace("[req_questions]","22").replace("[testing_time]","30");
            // The shown text is the description, the fixed German heading and the included
            // classes, each on its own line.
            category_description.setText(category_description_init+"\nEs enthält:\n"+category_include);

        }


    }

    /**
     * Logs a UserTesting analytics event with the selected category name, then opens Timetest
     * either after the interstitial closes or at once if no interstitial is loaded. Both paths
     * send the same extras, read from menuList at selected_item_index, and finish this activity.
     */
    public void startTesting(View v) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("CategoryName", selectedCategoryName);
        mFirebaseAnalytics.logEvent("UserTesting", bundle);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    Intent intent = new Intent(getBaseContext(), Timetest.class);
                    intent.putExtra("EXTRA_TEST_CATEGORY", selectedCategoryName);
                    // Counts are sent as strings: a row with 30 answers, 10 allowed wrong answers
                    // and a time of 40 gives "30", "10" and "40".
                    intent.putExtra("EXTRA_TOTAL_QUESTIONS", String.valueOf(menuList.get(selected_item_index).getTotalAnswers()));
                    intent.putExtra("EXTRA_LIMIT_WRONG_ANSWERS", String.valueOf(menuList.get(selected_item_index).getTotalWrongAnswers()));
                    intent.putExtra("EXTRA_TESTING_TIME", String.valueOf(menuList.get(selected_item_index).getTestingTime()));

                    startActivity(intent);
                    finish();

                }

                // Only logs the error; navigation in this branch happens in onAdClosed.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    Log.d("DEBUG",String.valueOf(loadAdError));
                }
            });

        } else {
            Intent intent = new Intent(this, Timetest.class);
            intent.putExtra("EXTRA_TEST_CATEGORY", selectedCategoryName);
            intent.putExtra("EXTRA_TOTAL_QUESTIONS", String.valueOf(menuList.get(selected_item_index).getTotalAnswers()));
            intent.putExtra("EXTRA_LIMIT_WRONG_ANSWERS", String.valueOf(menuList.get(selected_item_index).getTotalWrongAnswers()));
            intent.putExtra("EXTRA_TESTING_TIME", String.valueOf(menuList.get(selected_item_index).getTestingTime()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Asks whether to reset a finished learning category. "Nein" only logs. "Ja" resets the
     * category with the given id through sqlHelper and recreates this screen from the same intent,
     * so it reopens in mode 2 with fresh progress values.
     */
    public void resetProgressDialog(final int category_id) {
        new AlertDialog.Builder(this)
                .setTitle("Your Alert")
                .setMessage("Your Message")
                .setCancelable(true)

                .setNegativeButton("Nein", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("debug_a", "no reset");
                    }
                })

                .setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("debug_a", "reseteaza");
                        sqlHelper mydb = new sqlHelper(getBaseContext());
                        mydb.resetLearningCategory(category_id);
                        // finish followed by startActivity(getIntent()) rebuilds the activity with
                        // its original extras, rather than refreshing the adapter in place.
                        finish();
                        startActivity(getIntent());
                    }
                })
                .show();
    }

    /**
     * Coming back from Learning, the learning overview is rebuilt the way the reset dialog does it,
     * so that the progress bars show the answers just saved.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only mode 2 shows saved progress, so mode 1 is left as it was.
        if (testingType == 2) {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // Reapplied on every focus gain, because the system can show the bars again while the
            // window lacks focus, for example behind a dialog. The layout flags keep content from
            // shifting when the bars appear.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Returns myScore as a percentage of totalPercent; for example, 15 of 20 gives 75.0. Double
     * division does not throw on a zero total: it yields Infinity, or NaN when myScore is also 0.
     */
    public double calculatePercentage(double myScore, double totalPercent){
        return myScore * 100.0 / totalPercent  ;
    }

    /**
     * Builds grid cells straight from the activity's fields. getItem and getItemId return
     * placeholders, so callers must read menuList by position instead.
     */
    class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Must match menuList size, because getView indexes menuList by position.
            return menuCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (testingType == 1) {
                // A new cell is inflated on every call and the recycled convertView is discarded,
                // so no state from an earlier cell carries over.
                convertView = getLayoutInflater().inflate(R.layout.select_item_list_init_testing, null);
            } else if (testingType == 2) {
                convertView = getLayoutInflater().inflate(R.layout.item_list_learning, null);
            }

            Log.d("DEBUG", "t:" + position + " = " + menuList.get(position).getName());
            View itemV = convertView.findViewById(R.id.itemV);
            ImageView imageView = convertView.findViewById(R.id.imageViewList);
            CheckedTextView nameTextView = convertView.findViewById(R.id.checkbox_select_category);


            nameTextView.setText(menuList.get(position).getName());
            imageView.setImageResource(getImageId(getBaseContext(), menuList.get(position).getIcon().toLowerCase()));
            // Mode 1 tags the cell with its grid position, which selectCategory turns into
            // selected_item_index; mode 2 tags it with the database id, which startLearning reads.
            if (testingType == 1) {
                itemV.setTag(position);
            } else if (testingType == 2) {
                itemV.setTag(menuList.get(position).getId());
            }

            if (testingType == 2) {

                ProgressBar progressBar=convertView.findViewById(R.id.custom_progressBar);
                // Progress is the share of answered questions, rounded to a whole percent. For
                // example, 15 answered of 20 gives 75, and 20 of 20 gives 100, which makes the
                // cell open the reset dialog; no answers gives 0 without calling
                // calculatePercentage.
                if(menuList.get(position).getTotalUserAnswer()>0) {
                    int score = menuList.get(position).getTotalUserAnswer();
                    int total = menuList.get(position).getTotalAnswers();

                    int progress_result=(int) Math.round(calculatePercentage(score, total));
                    progressBar.setProgress(progress_result);
                    if(progress_result==100){
                        //resetam categoria
                        itemV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View itemV) {
                                resetProgressDialog(menuList.get(position).getId());

                            }
                        });
                    }
                }else{
                    progressBar.setProgress(0);
                }
            }

            if(isDarkTheme){
                nameTextView.setTextColor(getResources().getColor(R.color.black_text));
                // mutate gives this cell its own drawable state, so recolouring it does not spread
                // to other views built from the same drawable resource.
                Drawable background = convertView.getBackground().mutate();
                if (background instanceof ShapeDrawable) {
                    // cast to 'ShapeDrawable'
                    ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                    shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));

                } else if (background instanceof GradientDrawable) {
                    // cast to 'GradientDrawable'
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));

                } else if (background instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) background;
                    colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.light_dark));

                }

            }


            nameTextView.setTag(position);
            //by default must be selected the first category, but not for learning
            if (position == selected_item_index) {
                // The grid can ask for a cell again at any time, so the selected look is reapplied
                // here from selected_item_index. This also sets selectedCategoryName and the
                // description for the first cell before any tap.
                if (testingType == 1) {
                    nameTextView.setChecked(true);
                    if(isDarkTheme){
                        nameTextView.setTextColor(getResources().getColor(R.color.black_text));
                        Drawable background = convertView.getBackground().mutate();
                        if (background instanceof ShapeDrawable) {
                            // cast to 'ShapeDrawable'
                            ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                            shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));

                        } else if (background instanceof GradientDrawable) {
                            // cast to 'GradientDrawable'
                            GradientDrawable gradientDrawable = (GradientDrawable) background;
                            gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));

                        } else if (background instanceof ColorDrawable) {
                            ColorDrawable colorDrawable = (ColorDrawable) background;
                            colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.super_light_dark));


                        }

                    }else{
                        convertView.setBackgroundResource(R.drawable.active_classic_box);}
                    sqlHelper mydb = new sqlHelper(getBaseContext());

                    mydb.openDatabase();
                    // The selected position reads category id position + 1, the same mapping used
                    // in selectCategory.
                    List<Menu> categoryMenu = mydb.getMenu("init_testing", position + 1);
                    // Same lookup as in selectCategory: only the first row is used, so an empty
                    // result throws.
                    selectedCategoryName = categoryMenu.get(0).getName();
                    String category_description = categoryMenu.get(0).getDescription();
                    String category_include = categoryMenu.get(0).getCategoryInclude();


                    TextView category_descriptionTv = findViewById(R.id.category_description);

                    String category_desc_string=getString(R.string.cd_questions)+"\n"+getString(R.string.cd_correct_questions)+"\n"+getString(R.string.cd_time);
                    category_desc_string=category_desc_string.replace("[total_questions]","30").replace("[req_questions]","10").replace("[testing_time]","40");
                    category_descriptionTv.setText(category_description+"\nEs enthält:\n"+category_include);
                }
            }
            return convertView;
        }
    }


}
