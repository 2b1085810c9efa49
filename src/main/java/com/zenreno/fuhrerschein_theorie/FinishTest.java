/*
 * Results screen shown after a test. It reads the test status, quiz id and scores from the intent,
 * logs the status to analytics, and asks the in-app review service for a review dialog. It also
 * shows pass or fail texts, loads a banner, an interstitial and a rewarded video, and applies dark
 * colors when that setting is on. Its buttons lead on three paths: showWrongQuiz plays the
 * rewarded video and then opens QuizExplanation; startTimetest shows the interstitial and then
 * opens initTesting; goHome returns to MainActivity. The reward flag shared between the ad
 * listener and goToQuizExplanation decides when the explanation opens.
 */
package com.zenreno.fuhrerschein_theorie;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

public class  FinishTest extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    public String testStatus;
    public String quiz_id;
    private AdView mAdView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String totalWrongAnswer;
    private String totalCorrectAnswer;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set when the user earns the reward; goToQuizExplanation navigates only while it is true and
     * clears it afterwards. It is also forced true when no rewarded video is loaded, so a missing
     * ad never blocks the explanation.
     */
    private boolean RewardedVideoAdComplete;
    private boolean isDarkTheme;

    /**
     * Review client and the ReviewInfo from a successful request; initReviewFlow needs reviewInfo,
     * so it is only called from that success callback.
     */
    ReviewManager manager;
    ReviewInfo reviewInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_test);

        // initSettings must run after setContentView because it looks views up by id.
        initSettings();
        Intent intent = getIntent();
        // Each extra is read as a String, so the sender must put string values; an extra of
        // another type or an absent one reads as null.
        testStatus = intent.getStringExtra("EXTRA_TEST_STATUS");
        quiz_id = intent.getStringExtra("EXTRA_QUIZ_ID");
        totalWrongAnswer = intent.getStringExtra("EXTRA_WRONG_ANSWER");
        totalCorrectAnswer = intent.getStringExtra("EXTRA_CORRECT_ANSWER");

        Log.d("q_debug", "quizid:" + quiz_id);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("TestStatus", testStatus);
        // Logs a UserTesting event with the test status; initReviewFlow logs to the same event
        // name under a SendReview key.
        mFirebaseAnalytics.logEvent("UserTesting", bundle);


        manager = ReviewManagerFactory.create(this);

        // The review request is asynchronous; on success the dialog is launched at once, and a
        // failed request is only logged.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {

            @Override

            public void onComplete(@NonNull Task<ReviewInfo> task) {

                if (task.isSuccessful()) {

                    Log.d("debug1","review request success");

                    reviewInfo = task.getResult();

                    initReviewFlow();

                } else {

                    Log.d("debug1","review request filed..");

                }

            }

        }).addOnFailureListener(new OnFailureListener() {

            @Override

            public void onFailure(@NonNull Exception e) {



            }

        });


        TextView quizTitle = findViewById(R.id.filishHeading);
        TextView quizDescription= findViewById(R.id.filishDescription);

        TextView totalWrongPointsTitle = findViewById(R.id.totalWrongPoints);
        TextView totalCorrectPointsTitle = findViewById(R.id.totalCorrectPoints);

        String title = "";
        String description = "";

        // Score lines appear only when the wrong-answer count was passed; otherwise both are
        // hidden.
        if(totalWrongAnswer!=null)
        {
            totalWrongPointsTitle.setText("Fehler punkte: "+ totalWrongAnswer);
            totalCorrectPointsTitle.setText("Richtig punkte: "+ totalCorrectAnswer);
        }
        else {
            totalWrongPointsTitle.setVisibility(View.GONE);
            totalCorrectPointsTitle.setVisibility(View.GONE);
        }
        Log.d("DEBUG", "FINISH STATUS:" + testStatus);
        // Status "1" picks the pass texts and "0" the fail texts; any other value leaves title and
        // description empty.
        if(testStatus.equals("1"))
        {
            title = getResources().getString(R.string.FINISH_TITLE_TRUE);
            description = getResources().getString(R.string.FINISH_DESCRIPTION_TRUE);
        }
        else if(testStatus.equals("0"))
        {
            title = getResources().getString(R.string.FINISH_TITLE_FALSE);
            description = getResources().getString(R.string.FINISH_DESCRIPTION_FALSE);
        }


        quizTitle.setText(title);
        quizDescription.setText(description);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        //MAKE BANNER AD
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // The interstitial starts loading now so ShowAd can usually show it when a new test is
        // requested; if it is not ready then, ShowAd skips it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("q_debug","->onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("q_debug","->onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("q_debug","->onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("q_debug","->onRewardedVideoAdClosed");


                // Requests a new video after each close so the next press can show one.
                loadRewardedVideo();
                // Navigates only when a reward was granted and not already used by
                // onRewardedVideoCompleted, because goToQuizExplanation clears the flag.
                if(RewardedVideoAdComplete) {
                    goToQuizExplanation();

                }
                else
                {
                    RewardedVideoAdComplete = false;
                }


            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("q_debug","->onRewarded");
                RewardedVideoAdComplete = true;

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("q_debug","->onRewardedVideoAdLeftApplication");
                // Leaving the app drops the reward and preloads another video.
                RewardedVideoAdComplete = false;

                loadRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("q_debug","->onRewardedVideoAdFailedToLoad");
                RewardedVideoAdComplete = false;
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d("q_debug","->onRewardedVideoCompleted");
                RewardedVideoAdComplete = true;
                // Navigates as soon as playback finishes, without waiting for the close event.
                goToQuizExplanation();
            }
        });
        // Preloads the first rewarded video so showWrongQuiz can play it.
        loadRewardedVideo();


    }

    /**
     * Reads the dark_theme setting and, when it equals 1, recolors the page, the three button
     * backgrounds, their first child views and their texts. An empty setting keeps the light
     * layout.
     */
    private void initSettings()
    {
        sqlHelper db = new sqlHelper(this);
        String darkTheme = db.getSetting("dark_theme");
        if (!darkTheme.isEmpty() && Integer.parseInt(darkTheme) == 1)
        {
            isDarkTheme = true;
            View finishActivity = findViewById(R.id.finishActivity);
            TextView filishHeading = findViewById(R.id.filishHeading);
            TextView filishDescription = findViewById(R.id.filishDescription);

            LinearLayout buttonViewAd = findViewById(R.id.buttonViewAd);
            LinearLayout buttonNewTest = findViewById(R.id.buttonNewTest);
            LinearLayout buttonMainActivity = findViewById(R.id.buttonMainActivity);
            TextView buttonViewAdTitle = buttonViewAd.findViewById(R.id.buttonViewAdTitle);
            TextView buttonViewAdDescription = buttonViewAd.findViewById(R.id.buttonViewAdDescription);
            TextView buttonMainActivityTitle = findViewById(R.id.buttonMainActivityTitle);
            TextView buttonNewTestTitle = findViewById(R.id.buttonNewTestTitle);




            finishActivity.setBackgroundColor(getResources().getColor(R.color.black_bg));
            filishHeading.setTextColor(getResources().getColor(R.color.black_text));
            filishDescription.setTextColor(getResources().getColor(R.color.black_text));



            // A button background may be a shape, gradient or plain color drawable, and each is
            // recolored through its own API; any other drawable type keeps its color.
            final Drawable viewAdBackground = buttonViewAd.getBackground();
            if (viewAdBackground instanceof ShapeDrawable) {
                ((ShapeDrawable)viewAdBackground).getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (viewAdBackground instanceof GradientDrawable) {
                ((GradientDrawable)viewAdBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (viewAdBackground instanceof ColorDrawable) {
                ((ColorDrawable)viewAdBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            }

            final Drawable newTestBackground = buttonNewTest.getBackground();
            if (newTestBackground instanceof ShapeDrawable) {
                ((ShapeDrawable)newTestBackground).getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (newTestBackground instanceof GradientDrawable) {
                ((GradientDrawable)newTestBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (newTestBackground instanceof ColorDrawable) {
                ((ColorDrawable)newTestBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            }

            final Drawable mainActivityBackground = buttonMainActivity.getBackground();
            if (mainActivityBackground instanceof ShapeDrawable) {
                ((ShapeDrawable)mainActivityBackground).getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (mainActivityBackground instanceof GradientDrawable) {
                ((GradientDrawable)mainActivityBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            } else if (mainActivityBackground instanceof ColorDrawable) {
                ((ColorDrawable)mainActivityBackground).setColor(ContextCompat.getColor(getApplicationContext(), R.color.black_bg_second));
            }

            // getChildAt(0) expects each button layout to contain at least one child view.
            buttonViewAd.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.black_bg_second));
            buttonNewTest.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.black_bg_second));
            buttonMainActivity.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.black_bg_second));

            buttonViewAdTitle.setTextColor(getResources().getColor(R.color.black_text));
            buttonViewAdDescription.setTextColor(getResources().getColor(R.color.black_text));
            buttonMainActivityTitle.setTextColor(getResources().getColor(R.color.black_text));
            buttonNewTestTitle.setTextColor(getResources().getColor(R.color.black_text));
        }
    }


    /**
     * Shows the in-app review dialog using reviewInfo and logs the outcome. The failure listener
     * logs Fail and the complete listener logs Complete; the complete listener also fires for a
     * failed task, so a failure produces both events.
     */
    private void initReviewFlow()
    {
        Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);

        flow.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                Log.d("DEBUG1","Rating Failed");

                Bundle bundle = new Bundle();
                bundle.putString("SendReview", "Fail");
                mFirebaseAnalytics.logEvent("UserTesting", bundle);



            }
        }).addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(@NonNull Task<Void> task) {

                Log.d("DEBUG1","Review Complete");

                Bundle bundle = new Bundle();
                bundle.putString("SendReview", "Complete");
                mFirebaseAnalytics.logEvent("UserTesting", bundle);

            }

        });
    }

    /**
     * Requests a rewarded video for this ad unit; the listener set in onCreate reports whether it
     * loaded.
     */
    private void loadRewardedVideo() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }

    /**
     * Button handler that shows the rewarded video if one is loaded, or goes straight to the
     * explanation if not.
     */
    public void showWrongQuiz(View view)
    {
        loadRewardedVideoAd();

    }

    /**
     * Starts QuizExplanation with the test status and quiz id only while the reward flag is set.
     * It then finishes this screen, so Back does not return to the results.
     */
    private void goToQuizExplanation() {
        if (RewardedVideoAdComplete == true) {
            Intent intent = new Intent(this, QuizExplanation.class);
            intent.putExtra("EXTRA_TEST_STATUS", testStatus);
            intent.putExtra("EXTRA_QUIZ_ID", quiz_id);
            startActivity(intent);
            finish();
            // the reward is used up, so closing the video does not start the explanation again
            RewardedVideoAdComplete = false;
        }
    }


    private void loadRewardedVideoAd() {
        if (mRewardedVideoAd.isLoaded()) {
            Log.d("q_debug","->mRewardedVideoAd isLoaded()");
            mRewardedVideoAd.show();
        }
        else
        {
            RewardedVideoAdComplete = true;

            goToQuizExplanation();
            Log.d("q_debug","->mRewardedVideoAd NOT isLoaded()");

        }

    }



    /**
     * Shows the interstitial when it is ready and starts initTesting once the user closes it; the
     * listener attached right after show catches that later close. With no loaded ad, initTesting
     * starts at once. Either way this activity finishes.
     */
    public void ShowAd(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(getBaseContext(), initTesting.class);
                    startActivity(intent);
                    finish();
                }
            });

        } else {
            Intent intent = new Intent(this, initTesting.class);
            startActivity(intent);
            finish();
        }
    }
    public void startTimetest(View view)
    {
        ShowAd();
    }

    /**
     * Returns to MainActivity and finishes this screen.
     */
    public void goHome(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
