/*
 * Runs one race on top of a 3D game framework: the get* overrides supply the config, preloader,
 * scene factory and switcher, the GL view is placed into R.id.view_3d, and the 2D race screens
 * from GameViewManager appear once the first frame is drawn. Race controls arrive as MSG_* codes
 * in handleMessage, which pauses, resumes, restarts or starts the next race, or finishes toward
 * the car, map or upgrade screens. Once prepareReturn has set mIsFinishing, later messages are
 * ignored. In-race purchases go through IabHelper: buymessage records the SKU, and the purchase
 * and consume listeners pick which screen to notify by substrings of that SKU. Pauses also drive
 * an ad cycle kept in pauseindex.
 */
package racing.car.csr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.creativedroids.util.IabHelper;
import com.creativedroids.util.IabResult;
import com.creativedroids.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.navycsu.ads.youfly.XTAD;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.components.Preloader;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.components.SceneSwitcher;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.jsbc.components.AppPreloader;
import com.belletra.jsbc.components.AppSceneFactory;
import com.belletra.jsbc.components.AppSceneSwitcher;
import com.belletra.jsbc.components.MyShaderLocator;
import com.belletra.jsbc.config.Game3DConfig;
import com.belletra.jsbc.play.RaceManager;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.goldrace.GoldResultSystem;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.game.GoldRaceLayout;
import com.belletra.jsbc.view2d.game.NormalRaceLayout;
import com.belletra.jsbc.view2d.game.Start;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.GLSLShader;

public class RaceActivity extends GameActivity {
    /**
     * Log tag for the billing callbacks.
     */
    private static final String TAG = "Plane";
    private static String SKU_PREMIUM;
    private static String SKU_HINT1;
    private static String SKU_HINT2;
    private static String SKU_HINT3;
    /**
     * Created in onCreate; mHandler calls its showDialog when message 0 arrives.
     */
    XTAD xtad;
    public static final String GAME_NAME = "CAR";
    /**
     * Codes handled by handleMessage; any other code makes it throw.
     */
    public static final int MSG_PAUSE_GAME = 3400;
    public static final int MSG_RESUME_GAME = 3401;
    public static final int MSG_RESTART_GAME = 3402;
    public static final int MSG_RETURN_TO_SELECT_MAP = 3500;
    public static final int MSG_RETURN_TO_SELECT_CAR = 3502;
    public static final int MSG_RETURN_TO_ENHANCE_CAR = 3501;
    public static final int MSG_ENTRY_RACE = 3503;

    /**
     * Values for arg1 of MSG_PAUSE_GAME; only 1 opens the pause dialog.
     */
    public static final int MSG_ARG_SHOW_PAUSE_MENU = 1;
    public static final int MSG_ARG_DONT_SHOW_PAUSE_MENU = 0;
    /**
     * Set in onPause, then cleared when focus returns, when the game resumes or in destroyAll.
     */
    public static boolean mActivityPause = false;
    /**
     * Set by prepareReturn and reset in onCreate; while true, handleMessage drops every message.
     */
    private boolean mIsFinishing = false;

    /**
     * Set in onCreate after startGame; the purchase flow and the failure toast use it.
     */
    public static RaceActivity sInstance;
    /**
     * Non-null from onCreate until prepareReturn clears it.
     */
    public static Activity activity = null;
    private Context context = this;
    /**
     * Read from R.string.bill_key in onCreate and passed to IabHelper.
     */
    private static String billkey = "";
    private static int purchaseNumber = 20;
    /**
     * SKU of the last buymessage call, in its original case; both billing listeners route on
     * substrings of it, so a later call replaces what they see.
     */
    public String buyskutemp;
    private String buysku[] = { "popstar_0", "popstar_1", "popstar_2",
            "popstar_3", "popstar_4", "popstar_5", "popstar_6", "popstar_7",
            "popstar_8", "popstar_9", "popstar_10", "popstar_11",
            "popstar_12", "popstar_13", "popstar_14", "popstar_15",
            "popstar_16", "popstar_17", "popstar_18", "popstar_19",
            "popstar_20" };
    /**
     * Lower-case copy of buyskutemp, sent as both the SKU and the payload of the purchase request.
     */
    public String buyskutemplow;
    // The helper object
    private IabHelper mHelper;

    public ImageView first_image, second_image, third_image, forth_image;

    private AdView adView;

    /**
     * Becomes true when XTAD reports loadFinsh; until then showadsfinish skips the XTAD dialog.
     */
    private boolean racesjpad = false;
    /**
     * The three strings go to the XTAD constructor in onCreate in the order jfnew, jfall, jfexit.
     */
    String jfall = "http://offers.example/api/a.php?cid=001003";
    String jfexit = "http://offers.example/api/a.php?cid=002004";
    String jfnew = "http://offers.example/api/a.php?cid=002003";
    private RelativeLayout parentLayout;
    private InterstitialAd interstitial;
    private InterstitialAd init_interstitial;
    /**
     * Counts pauses from 0 to 2 for showadsfinish, then wraps back to 0.
     */
    private int pauseindex = 0;

    private int carIndextemp;

    public ImageView present_img;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to the main thread's looper and the XTAD dialog opens on that thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                xtad.showDialog();
            }
        };
    };

    /**
     * Runs once the 3D scene has rendered its first frame, which is when the loading screen is
     * dropped.
     */
    @Override
    public void onDrawFirstFrame() {
        super.onDrawFirstFrame();
        WLog.d("on draw first frame");
        // Posting to the game view moves the 2D work onto the UI thread.
        getGame().getView().post(new Runnable() {
            @Override
            public void run() {
                AppPreloader.dismiss();
                show2DView();
                showStartView();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ZLog.d("view2d", "onWindowFocusChanged: " + hasFocus);
        // Only a regain of focus after onPause releases the Start lock, so focus changes while
        // running do not wake the waiting code.
        if (mActivityPause && hasFocus) {
            ZLog.d("view2d", "onWindowFocusChanged: from activity pause");
            releaseStartViewLock();
            mActivityPause = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected GameConfig getGameConfig() {
        return new Game3DConfig();
    }

    @Override
    protected String getGameName() {
        return GAME_NAME;
    }

    @Override
    protected Preloader getGamePreloader() {
        return new AppPreloader();
    }

    @Override
    protected SceneFactory getSceneFactory() {
        return new AppSceneFactory();
    }

    @Override
    protected SceneSwitcher getSceneSwitcher() {
        return new AppSceneSwitcher();
    }

    /**
     * Messages are dropped once the activity is finishing.
     */
    @Override
    protected void handleMessage(Message msg) {
        if (!mIsFinishing) {
            switch (msg.what) {
            case MSG_PAUSE_GAME:
                WLog.d("pause game 1");
                System.out
                        .println("MSG_PAUSE_GAME -------- msg.arg1 = " + msg.arg1);
                pauseGame();
                // Other arg1 values pause silently, without the dialog.
                if (msg.arg1 == MSG_ARG_SHOW_PAUSE_MENU) {
                    GameViewManager.getInstance().showPauseDialog();
                    WLog.d("show pause game menu");
                }

                // Every MSG_PAUSE_GAME advances the ad cycle, whether or not the menu was shown.
                showadsfinish();
                break;

            case MSG_RESUME_GAME:
                AudioPlayer.getSingleton().start();
                resumeGame();
                GameViewManager.getInstance().drawAgain(this);
                break;

            // resumeGame runs before the restart is forwarded, so the controller is not left
            // paused and any wait on Start is released.
            case MSG_RESTART_GAME:
                ReportHelper.isFirstRace = false;
                WLog.d("restart game 1");
                resumeGame();
                // The same code is passed on to the framework's game handler under GAME_NAME.
                GameFactory.getGameHandler(GAME_NAME).sendMessage(
                        MSG_RESTART_GAME, null);
                GameViewManager.getInstance().restart();
                showStartView();
                break;

            case MSG_RETURN_TO_SELECT_MAP:
                returnToSelectMap();
                break;

            case MSG_RETURN_TO_SELECT_CAR:
                returnToSelectCar();
                break;

            case MSG_RETURN_TO_ENHANCE_CAR:
                returnToEnhanceCar();
                break;

            // Resumes first, then next() picks the following map and restarts the scene.
            case MSG_ENTRY_RACE:
                resumeGame();
                next();
                break;

            // Unknown codes fail loudly rather than being ignored.
            default:
                throw new RuntimeException("undefined msg: " + msg.what);
            }
        }
    }

    /**
     * Reads MainActivity's static flag; onCreate treats a false value as a process restart.
     */
    protected boolean hasAppProcessDie() {
        return !MainActivity.mProcessLive;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Looks up R.id.view_3d, which exists only after setContentView in onCreate.
     */
    @Override
    protected void onAttachGameView(GLSurfaceView gameView) {
        RelativeLayout gameLayout = (RelativeLayout) findViewById(R.id.view_3d);
        gameLayout.addView(gameView);
    }

    /**
     * Left empty so the Back key does nothing; leaving the race goes through the MSG_RETURN_*
     * messages.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Cycle per pause, starting from 0: 0 goes to 1 with no ad; at 1 the XTAD dialog is posted if
     * loaded and the count goes to 2; at 2 an interstitial loads and shows and the count goes back
     * to 0. So every third pause shows an interstitial.
     */
    public void showadsfinish() {
        if (pauseindex == 2) {
            showads();
            pauseindex = 0;
        } else if (pauseindex == 1) {

            if (racesjpad) {
                // The dialog is shown through mHandler so that it runs on the main thread.
                Message message = mHandler.obtainMessage();
                message.what = 0;
                message.sendToTarget();
            }
            pauseindex = pauseindex + 1;
        } else {
            pauseindex = pauseindex + 1;
        }

    }

    /**
     * Runs as the activity starts: it sets up the game, the billing helper and the ads, in that
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WLog.d("RaceActivity: onCreate");
        ReportHelper.setActivityName(this);
        // super.onCreate is skipped on this branch; the activity starts MainActivity and then ends
        // the whole process.
        if (hasAppProcessDie()) {
            WLog.d("process was killed by system! jump to MainActivity!");
            Intent intent = new Intent(getApplicationContext(),
                    MainActivity.class);
            startActivity(intent);
            System.exit(0);
        } else {
            super.onCreate(savedInstanceState);
            Fee.getSingleton().setContext(this);
            activity = this;
            mIsFinishing = false;
            // The layout must be set before the singleton and startGame, since the game view is
            // attached into R.id.view_3d.
            setContentView(R.layout.match_activity);
            GameViewManager.createSingleton(this);
            // The shader locator is set before startGame so that shaders are read from the APK
            // assets.
            GLSLShader.setShaderLocator(new MyShaderLocator(getAssets()));
            startGame();
            sInstance = this;
            billkey = getResources().getString(R.string.bill_key);
            mHelper = new IabHelper(context, billkey);
            // Setup is asynchronous; until it reports success, buymessage relies on a helper that
            // is not ready.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: "
                                + result);
                    }
                    // The helper may be cleared before the callback arrives, so the method returns
                    // in that case.
                    if (mHelper == null)
                        return;
                    if (result.isSuccess()) {
                        Log.d(TAG, "In-app Billing is set up OK");
                        Log.d(TAG, "Setup successful. Querying inventory.");

                    }
                }
            });

            // Preloads init_interstitial so that displayInterstitial can show it at once.
            initialads();

            xtad = new XTAD(this, jfnew, jfall, jfexit);
            xtad.addJFQ();
            xtad.setDownAllAtStart(true);
            // Setting racesjpad here enables the dialog step of showadsfinish.
            xtad.setResultForDown(new XTAD.resultForDown() {
                @Override
                public void loadFinsh() {
                    racesjpad = true;
                }
            });
            xtad.start();

        }

    }

    /**
     * Game teardown is routed through destroyAll.
     */
    @Override
    protected void onGameDestroy() {
        WLog.d("on game destroy");
        destroyAll();
    }

    /**
     * Pauses only when the game is not already paused and the preloader is not loading, so the
     * pause dialog is not opened twice or over the loading screen.
     */
    @Override
    protected void onGamePause() {
        WLog.d("on game pause");
        if (getGame().getGameContext().getGameController().getGameState() != GameController.GameState.PAUSE
                && AppPreloader.isLoading() == false) {
            pauseGame();
            GameViewManager.getInstance().showPauseDialog();
        }
    }

    /**
     * Only rendering resumes here; play stays paused until resumeGame runs, for example through
     * MSG_RESUME_GAME.
     */
    @Override
    protected void onGameResume() {
        if (AppPreloader.isLoading() == false) {
            getGame().getGameContext().getGameController().resumeGameRender();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportHelper.playPause();
        // Read later by onWindowFocusChanged to tell a return from the background apart from other
        // focus changes.
        mActivityPause = true;
        Report.base.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportHelper.setActivityName(this);
        ReportHelper.playBegin();
        Report.base.onResume(this);
        Report.account.register(this);
        // Points the Fee singleton back at this activity, since another screen may have replaced
        // its context.
        Fee.getSingleton().setContext(this);
    }

    @Override
    protected void onStop() {
        WLog.d("RaceActivity: onStop");
        Log.i("msg", "onStop");
        super.onStop();
    }

    private void destroy2DView() {
        GameViewManager.getInstance().release();
    }

    /**
     * Clears the pause flag first so that no stale flag survives, then frees the 3D and 2D
     * resources and asks the VM to collect garbage.
     */
    private void destroyAll() {
        mActivityPause = false;
        releaseAll();
        System.gc();
    }

    /**
     * Restarts the current scene for the map already stored in PlayerInfo.MAP_ID.
     */
    private void entryNextRace() {
        /*--------------生成大金币*/
        if (Util.isGoldRace(PlayerInfo.MAP_ID)) {
            if (PlayerInfo.mGoldGuide) {
                ZLog.d("view2d", "firset entry gold race, gen big gold");
                GoldRace.GIVE_BIG_GOLD = true;
            } else {
                ZLog.d("view2d", "not firset entry gold race");
                GoldRace.GIVE_BIG_GOLD = false;
            }
        }
        // The 2D manager is released and rebuilt so that the new race starts with fresh overlay
        // views.
        GameViewManager.getInstance().release();
        GameViewManager.createSingleton(this);

        getGame().getGameHandler().restartCurrentScene();
    }

    /**
     * Stores the next map ID and rotates the gallery index before the race is started.
     */
    private void next() {
        int mapid = Util.getNextMapId();
        updateRecordMapId(mapid);

        int state = 0;
        if (state == 0) {
            entryNextRace();
        } else {
            returnToSelectMapAndBuy(state);
        }
    }

    /**
     * Stops the game controller and the audio together.
     */
    private void pauseGame() {
        getGame().getGameContext().getGameController().pauseGameInMainThread();
        AudioPlayer.getSingleton().pause();
    }

    /**
     * Sets mIsFinishing before finish() so that messages still queued for this activity are
     * ignored; the caller then starts the target screen.
     */
    private void prepareReturn() {
        ReportHelper.isFirstRace = false;
        activity = null;
        mIsFinishing = true;
        // Switches the audio to the track for the 2D menus before leaving.
        AudioPlayer.getSingleton().play(R.raw.game_2d, true);
        finish();
    }

    /**
     * The controller's teardown is asynchronous; the current race is destroyed only inside its
     * listener, while the 2D views are released at once.
     */
    private void releaseAll() {
        WLog.d("release all!");

        getGame().getGameContext().getGameController()
                .destroyInMainThread(new GameController.DestroyListener() {
                    @Override
                    public void onDestroy() {
                        WLog.d("entry destroy listener");
                        RaceManager.destroyCurrentRace();
                    }
                });

        WLog.d("destroy 2d view!");
        destroy2DView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Fee.getSingleton().setDestroy(this);

    }

    /**
     * notifyAll needs the monitor of Start.class, so it is called inside the synchronized block;
     * without it the call throws IllegalMonitorStateException.
     */
    private void releaseStartViewLock() {
        synchronized (Start.class) {
            WLog.d("notify RaceActivity");
            Start.class.notifyAll();
        }
    }

    /**
     * Restarts audio and the controller, then wakes any thread waiting on Start.class and clears
     * the pause flag.
     */
    private void resumeGame() {
        AudioPlayer.getSingleton().start();
        WLog.d("resume game 1");
        getGame().getGameContext().getGameController().resumeGameInMainThread();
        releaseStartViewLock();
        mActivityPause = false;
    }

    private void returnToEnhanceCar() {
        WLog.d("return to enchance car");
        prepareReturn();
        Intent intent = new Intent(getApplicationContext(), CarStreng.class);
        // The upgrade screen receives the car as an int extra named "index".
        intent.putExtra("index", PlayerInfo.CAR_ID);
        startActivity(intent);
    }

    private void returnToSelectCar() {
        WLog.d("return to select car");
        prepareReturn();
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        // The car ID is sent as a String extra named "from"; for example, CAR_ID 3 becomes "3".
        intent.putExtra("from", "" + PlayerInfo.CAR_ID);
        WLog.d("from 1 " + PlayerInfo.CAR_ID);
        startActivity(intent);
    }

    private void returnToSelectMap() {
        WLog.d("return to seclect map");
        prepareReturn();
        Intent intent = new Intent(getApplicationContext(), SelectMap.class);
        startActivity(intent);
    }

    private void returnToSelectMapAndBuy(int state) {
        prepareReturn();
        Intent intent = new Intent(getApplicationContext(), SelectMap.class);
        // Passes state to the map screen as an int extra named "state".
        intent.putExtra("state", state);
        startActivity(intent);
    }

    private void show2DView() {
        Log.i("msg", "show2DView");
        GameViewManager.getInstance().show();
    }

    private void showStartView() {
        GameViewManager.getInstance().showStartView();
    }

    /**
     * Stores mapid and advances GALLERY_ID, wrapping at the end of Init.ALL_MAP; with 5 maps, 2
     * becomes 3 and 4 becomes 0.
     */
    private void updateRecordMapId(int mapid) {
        PlayerInfo.MAP_ID = mapid;

        if (PlayerInfo.GALLERY_ID == Init.ALL_MAP.size() - 1) {
            PlayerInfo.GALLERY_ID = 0;
        } else {
            PlayerInfo.GALLERY_ID++;
        }
    }

    /**
     * The num argument is not used; only the SKU string drives the purchase.
     */
    public void buymessage(int num, String buystr) {
        buyskutemp = buystr;
        // The original-case string is kept because the listeners match mixed-case names such as
        // "SpeedUp", which the lower-case copy would not contain.
        buyskutemplow = buyskutemp.toLowerCase();
        // Request code 10001 is the code that onActivityResult hands back to
        // mHelper.handleActivityResult.
        mHelper.launchPurchaseFlow(sInstance, buyskutemplow, 10001,
                mPurchaseFinishedListener, buyskutemplow);
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // On failure, the code undoes the pending state for the item (a GoldResultSystem step or a
        // resumed race), shows a toast and returns without consuming. On success, it consumes the
        // purchase so that the same SKU can be bought again.
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                if (buyskutemp.contains("GoldResultSystem_2")) {
                    GoldResultSystem.sInstance.GoldResultSystem_2();
                } else if (buyskutemp.contains("GoldResultSystem_1")) {
                    GoldResultSystem.sInstance.GoldResultSystem_1();
                } else { // a race item: Fee.paySilence paused the race for it
                    Handler3D.resumeGame();
                }
                Log.d(TAG, "Error purchasing: " + result);
                Toast.makeText(context, "Error in purchasing :", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Log.d(TAG, "Purchase successful.");
            }
            mHelper.consumeAsync(info, mConsumeFinishedListener);
        }
    };

    // Listener that's called when we finish consuming one of our items
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // After consumption, notifies the screen that sold the item; branches are tested in order
        // and the first substring match wins.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase
                    + ", result: " + result);
            if (mHelper == null) {
                return;
            }
            if (result.isSuccess()) {
                // Normal-race items notify NormalRaceLayout, gold-race items notify
                // GoldRaceLayout, and GoldResultSystem receives the full SKU string to decide what
                // was bought.
                if (buyskutemp.contains("SpeedUp") || buyskutemp.contains("Mine") || buyskutemp.contains("Missile")) {
                    NormalRaceLayout.sInstance.buysuccess();
                } else if (buyskutemp.contains("AutoEatGold") || buyskutemp.contains("DoublePrize") || buyskutemp.contains("AddSpeed") || buyskutemp.contains("AddTime")) {
                    GoldRaceLayout.sInstance.buysuccess();
                } else if (buyskutemp.contains("GoldResultSystem")) {
                    GoldResultSystem.sInstance.buysuccessful(buyskutemp);
                } else if (buyskutemp.contains("GoldRaceLayout")) {
                    GoldRaceLayout.sInstance.buysuccess();
                }
            } else {  // handle error
                Toast.makeText(RaceActivity.sInstance, "Purchased failed!", Toast.LENGTH_SHORT)
                        .show();
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addbanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        parentLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // Add the AdView to my RelativeLayout
        parentLayout.addView(adView, layoutParams);
        addContentView(parentLayout, parentLayoutParams);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        parentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new interstitial and shows it as soon as it loads; a failed load is
     * ignored, so nothing appears.
     */
    public void showads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("aa", "Interstitial ad was not ready to be shown.");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
    }

    /**
     * Starts loading the interstitial that onCreate prepares for later display.
     */
    public void initialads() {
        init_interstitial = new InterstitialAd(this);
        init_interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        init_interstitial.loadAd(adRequest);
    }

    /**
     * Does nothing if the preloaded ad has not finished loading.
     */
    public void displayInterstitial() {
        // If the ad is loaded, show it.
        if (init_interstitial.isLoaded()) {
            init_interstitial.show();
        }
    }

}
