/*
 * Runs one puzzle level: the player drags answer tiles from a shuffled lower grid into blank cells
 * of an upper grid until every five-cell row and column equation holds. onCreate binds views,
 * parses levels from a JSON asset with Gson and calls loadData. loadData builds the upper grid and
 * finds the equations while the answers are still shown, and 200 ms later it builds the tiles and
 * blanks the answer cells. Tiles and cells keep their state in view tags, which the touch and drag
 * listeners move between views. Each drop schedules checkCorrectEquation, which counts each wrong
 * equation once and, when all of them hold, rates stars and opens the result screen.
 */
package com.wellaren.mathforkids.game.mathpieces;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMInterstitialFullAd;
import com.wellaren.libhaitapangolinutisdk.ad.gromore.GMRewardVideoAd;
import com.wellaren.libhaitapangolinutisdk.callback.AdCallback;
import com.wellaren.mathforkids.R;
import com.wellaren.mathforkids.SharedPreference;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.game.BaseGameActivity;
import com.wellaren.mathforkids.game.Result_Game2Activity;
import com.wellaren.mathforkids.mediaplayer.SoundManager;
import com.wellaren.mathforkids.tools.DisplayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Game screen for the pieces puzzle. It is its own click listener so that init can route the back
 * and hint buttons to onClick, while tiles use the inner touch and drag listeners.
 */
public class Game_MathPieces_Activity extends BaseGameActivity implements View.OnClickListener {
    public static final String TAG = "Game_MathPieces_Activity";

    // <---------------------------------These are the variable related to ui------------------------------>
    private LinearLayout bg_back, bg_hint, bg_level;
    private LinearLayout bottom_btn_lay;
    private ConstraintLayout gameBg, gameLay;
    private TextView tv_level, timeText;
    private GridLayout lvl_grid, bottom_grid;
    private ScrollView bottomGridContainer;


    /**
     * Level currently on screen, taken from gameLevelList at MPConstant.LEVEL_POS in loadData;
     * onGameComplete stores the star rating on it.
     */
    private PiecesGameLevel gameLevel;

    private ImageView iv_grid_bg;

    private ConstraintLayout pause_lay;
    private Dialog globalDialog;
    private boolean isPause;

    private SharedPreferences sharedPreferences;
    private ImageView iv_back, btnplay;
    private ImageView btn_toggle, btn_hint;
    private Typeface typeface;


// <---------------------------------These are the variable list------------------------------>

    private ArrayList<TextView> cellviews = new ArrayList<>();
    /**
     * Upper-grid cells marked draggable, i.e. the answer cells the player must fill, in row-major
     * order. overrideTagIds reads their answer texts before removeTextFromUpperCell blanks them.
     */
    private ArrayList<TextView> upperMovingCellViews = new ArrayList<>();
    /**
     * attemtedTag values of equations already counted as wrong, so checkEquations adds at most one
     * wrong attempt per equation. A tag is removed when a tile is dragged out of that equation,
     * which lets it count again.
     */
    private ArrayList<Object> equtaionTags = new ArrayList<>();

    /**
     * Cell models of the current level. Index j matches cellviews index j, and the list size (56,
     * 72 or 90) fixes the grid shape in setGridRowColumn.
     */
    private ArrayList<Cell> cellArrayList = new ArrayList<>();
    /**
     * One entry per answer cell (answer text, sequential id, cell view), in upperMovingCellViews
     * order. Its size equals the lower grid's child count, which updateHintViews, getHintPosition
     * and initializePositions rely on when they index grid children by it.
     */
    private List<CellTextTag> cellTextTagList = new ArrayList<>();
    /**
     * Every row and column equation found in setTextOnCells while all answers were visible. Its
     * size is the number of equations that must evaluate true to finish the level.
     */
    private ArrayList<PieceEquation> equations = new ArrayList<>();

    //  <---------------------------------------------------------Integer variables------------------------------------------------>

    private int column = 0;
    /**
     * Reset to zero on each checkCorrectEquation pass and compared with equations.size() to detect
     * completion.
     */
    private int score;
    private int row = 0;
    /**
     * Main-thread handler for the delayed steps: the 200 ms tile setup, the 100 ms re-check after
     * drops, and the button and touch debounces.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    int hours = 0, seconds = 0, minutes = 0;
    private int totalMiliseconds = 0, totalseconds = 0, secVar = 0, resumeVal = 0, fixedTimeInMS = 0, varMiliSec = 0;
    private int gameLevelSize = 0;
    private int width = 0, height = 0, bottomListSize = 0;
    private int time = 0;

    //  <---------------------------------------------------------Boolean variables------------------------------------------------>
    private boolean isHintOn = false, isUpperCellMoved = false, isGridOn = true;
    /**
     * Touch debounce flag: set by the first touch on a tile and cleared by the handler 1000 ms
     * later.
     */
    private boolean toTouch;
    private Animation fadeIn = null, fadeOut = null;

    /**
     * Current hint pair: an empty answer cell and the lower tile whose tag_id matches it.
     * updateHintViews and getHintPosition set them, and the hint animation blinks both.
     */
    private TextView tempUpperCell = null, tempBottomCell = null;
    /**
     * pos_id values of the tile and the target cell in the last drop from the lower grid into the
     * upper grid; getHintPosition only accepts a pair found at exactly these positions.
     */
    private String bottomPosId = "", upperPosId = "";
    /**
     * Raised only when the level finishes, by the number of equations; calculateResult weighs it
     * against wrongAttempts.
     */
    int correctAttempts = 0;
    int wrongAttempts = 0;
    FrameLayout overlayFrame;
    /**
     * isWindowMsgShown blocks the default back behaviour. isBtnClicked is a debounce shared by the
     * level label and the hint button.
     */
    private boolean isWindowMsgShown = false, isActivityStarted = false, isBtnClicked = false;
    /**
     * Replaced in loadData by timerGameLevelList whenever the JSON has been parsed.
     */
    ArrayList<PiecesGameLevel> gameLevelList = new ArrayList<>();
    PiecesAllGames allGames;
    Gson gson;
    CountDownTimer countDownTimer;
    SharedPreference sharedPreference;
    /**
     * Levels parsed from the JSON asset by readJSONData; the list stays empty if parsing fails.
     */
    ArrayList<PiecesGameLevel> timerGameLevelList = new ArrayList<>();

    /**
     * Shows the custom toast layout centred for a short time; it is used when a rewarded ad fails
     * to load.
     */
    private void CustomToast() {
        View customToast = getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast toast = new Toast(getApplicationContext());
        toast.setView(customToast);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    // <---------------ON CREATE METHODS ------------------>
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        MyConstant.setLocale(this);
        setContentView(R.layout.activity_mathpieces_game);

        // Mode 0 opens the preference file privately to this app.
        sharedPreferences = getSharedPreferences("gamedata", 0);
        if (sharedPreference == null) {
            sharedPreference = new SharedPreference("pref_name", "pref_key");
        }
        // Order matters: init binds the views that changeUI and loadData touch, and readJSONData
        // must fill timerGameLevelList before loadData picks the level from it.
        init();
        readJSONData();
        changeUI();
        loadData();
        loadVideo();
        // An interstitial is preloaded on levels 2, 4 and 6 and on every level above 10.
        if (MPConstant.LEVEL == 2 || MPConstant.LEVEL == 4 || MPConstant.LEVEL == 6 || MPConstant.LEVEL > 10) {
            GMInterstitialFullAd.getInstance().loadInterFullAd(this);
        }
        setAd();
    }

    // <---------------ON RESUME ------------------>
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the immersive sticky full-screen flags on every resume, hiding the status and
        // navigation bars while keeping the layout stable; these flags need API 19.
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Cleared on resume and set again when back is handled.
        isActivityStarted = false;
    }

    // <---------------ON PAUSE ------------------>
    @Override
    protected void onPause() {
        super.onPause();
    }

    // <---------------ON ANIMATION CLICK ------------------>
    private void animateClick(View view) {
        // Plays the short pop-in animation, shortened to 200 ms, on the tapped view as tap
        // feedback.
        Context context = getApplicationContext();

        if (context != null) {
            Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.pop_in_low);
            animation1.setDuration(200);
            view.startAnimation(animation1);
        }
    }

    // <---------------CHANGE UI------------------>
    private void changeUI() {
        // Day mode uses a colour picked at random from the resource array on each call, so the
        // background can differ between launches. Night mode uses fixed dark drawables instead.
        int[] android_class = getResources().getIntArray(R.array.androidcolors_tapadd);
        Random random = new Random();
        int color = android_class[random.nextInt(android_class.length)];
        if (MyConstant.NIGHTMODE_SETTING) {
            gameBg.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            bg_hint.setBackgroundResource(R.drawable.night_game_level);
            bg_level.setBackgroundResource(R.drawable.night_top_game);
            bg_back.setBackgroundResource(R.drawable.night_back_bg);
        } else {
            gameBg.setBackgroundColor(color);
            bg_hint.setBackgroundResource(R.drawable.bg_timer);
            bg_back.setBackgroundResource(R.drawable.layout_bg_add);
            bg_level.setBackgroundResource(R.drawable.layout_bg3);
        }
    }

    // <---------------CHECK CORRECT EQUATION------------------>
    private void checkCorrectEquation() {
        // Gathers row and column equations from fresh grid scans. Rows go first because the column
        // scan clears isUpperCellMoved, which both scans read to repaint cells after a drop.
        ArrayList<PieceEquation> allEquationList = new ArrayList<>();

        allEquationList.clear();
        // getEquationByRows returns null when no row holds five filled cells in a run.
        if (getEquationByRows() != null) {
            for (PieceEquation pieceRowEquation : getEquationByRows()) {
                allEquationList.add(pieceRowEquation);
            }
        }
        if (getEquationByColumn() != null) {
            for (PieceEquation pieceColumnEquation : getEquationByColumn()) {
                allEquationList.add(pieceColumnEquation);
            }
        }

        // score counts the equations that hold now and were not already flagged correct; once it
        // equals equations.size(), the attempts are credited and the level ends. Example: with 6
        // equations all holding, score reaches 6, correctAttempts grows by 6 and onGameComplete
        // runs.
        score = 0;
        if (allEquationList.size() > 0) {
            for (int i = 0; i < allEquationList.size(); i++) {
                PieceEquation pieceEquation = allEquationList.get(i);
                if (checkEquations(pieceEquation)) {
                    if (!pieceEquation.isCorrect()) {
                        pieceEquation.setCorrect(true);
                        pieceEquation.checkEquationCorrect();
                        if (++score == equations.size()) {
                            correctAttempts = correctAttempts + (equations.size());
                            onGameComplete();

                        }
                    }

                } else {
                    // Every equation that does not hold gets its wrong-answer feedback again on
                    // each pass.
                    pieceEquation.onWrongEquation();
                }
            }
        }
    }

    // <---------------CHECK EQUATION------------------>
    private boolean checkEquations(PieceEquation pieceEquation) {
        // Evaluates one five-cell equation. The first operator found at positions 1 to 3 is
        // applied to its two neighbours, and the result must stand at one end next to the '='.
        // Example: 3 + 4 = 7 gives 7 at position 4 after '=' and passes. For 12 = 3 × 4, the '='
        // at position 1 is skipped, × is found at 3, and the result 12 stands at position 0 before
        // '=', so it passes.
        ArrayList<String> equationCellList = new ArrayList<>();

        String cellText1 = pieceEquation.getCellText1();
        String cellText2 = pieceEquation.getCellText2();
        String cellText3 = pieceEquation.getCellText3();
        String cellText4 = pieceEquation.getCellText4();
        String cellText5 = pieceEquation.getCellText5();

        equationCellList.add(cellText1);
        equationCellList.add(cellText2);
        equationCellList.add(cellText3);
        equationCellList.add(cellText4);
        equationCellList.add(cellText5);
        String sumAns = "";

        // The first cell's parent holds the attemtedTag assigned in setTextOnCells, which
        // identifies the equation when a wrong attempt is counted.
        LinearLayout parentView = (LinearLayout) pieceEquation.gettv1().getParent();
        for (int i = 0; i < equationCellList.size(); i++) {
            // Only the middle positions 1 to 3 can hold the operator; numbers and '=' fall through
            // to the final else and are skipped.
            if (i != 0 && (i < equationCellList.size() - 1)) {
                if (equationCellList.get(i).equals("+")) {
                    int indexMinusOne = i - 1;
                    int indexPlusOne = i + 1;
                    // isNumber only rules out the operator symbols, so any other text reaching
                    // parseInt must be an integer string. An operator standing next to another
                    // operator fails the equation without counting a wrong attempt.
                    if (isNumber(equationCellList.get(indexMinusOne).trim()) && isNumber(equationCellList.get(indexPlusOne).trim())) {
                        sumAns = String.valueOf(Math.round(Integer.parseInt(equationCellList.get(indexMinusOne).trim()) + Integer.parseInt(equationCellList.get(indexPlusOne).trim())));

                    } else {
                        return false;
                    }
                } else if (equationCellList.get(i).equals("-")) {
                    int indexMinusOne = i - 1;
                    int indexPlusOne = i + 1;
                    if (isNumber(equationCellList.get(indexMinusOne).trim()) && isNumber(equationCellList.get(indexPlusOne).trim())) {
                        int ans1 = Integer.parseInt(equationCellList.get(indexMinusOne).trim());
                        int ans2 = Integer.parseInt(equationCellList.get(indexPlusOne).trim());
                        // Subtraction uses the absolute difference, so 2 - 5 = 3 is accepted just
                        // like 5 - 2 = 3.
                        if (ans1 > ans2 || ans1 == ans2) {
                            sumAns = String.valueOf(Math.round(ans1 - ans2));
                        } else {
                            sumAns = String.valueOf(Math.round(ans2 - ans1));
                        }

                    } else {
                        return false;
                    }
                } else if (equationCellList.get(i).equals("×")) {
                    int indexMinusOne = i - 1;
                    int indexPlusOne = i + 1;
                    if (isNumber(equationCellList.get(indexMinusOne).trim()) && isNumber(equationCellList.get(indexPlusOne).trim())) {
                        sumAns = String.valueOf(Math.round(Integer.parseInt(equationCellList.get(indexMinusOne).trim()) * Integer.parseInt(equationCellList.get(indexPlusOne).trim())));

                    } else {
                        return false;
                    }
                } else if (equationCellList.get(i).equals("÷")) {
                    int indexMinusOne = i - 1;
                    int indexPlusOne = i + 1;
                    // A zero divisor fails the equation. Division is integer division, so 7 ÷ 2
                    // yields 3.
                    if (isNumber(equationCellList.get(indexMinusOne).trim()) && isNumber(equationCellList.get(indexPlusOne).trim()) && Integer.parseInt(equationCellList.get(indexPlusOne).trim()) != 0) {
                        sumAns = String.valueOf(Math.round(Integer.parseInt(equationCellList.get(indexMinusOne).trim()) / Integer.parseInt(equationCellList.get(indexPlusOne).trim())));

                    } else {
                        return false;
                    }
                } else {
                    continue;
                }
                // The result must sit at position 0 followed by '=', or at position 4 preceded by
                // '='; a matching number anywhere else does not count.
                if (!sumAns.equals("")) {
                    for (int j = 0; j < equationCellList.size(); j++) {
                        if (equationCellList.get(j).equals(sumAns)) {
                            if ((j == 0 && equationCellList.get(j + 1).equals("=")) || (j == equationCellList.size() - 1 && equationCellList.get(j - 1).equals("="))) {
                                return true;
                            }

                        }
                    }

                }
                // Reached when an operator with numeric neighbours produced a result not found
                // beside the '='. Each equation tag is counted as wrong only once, until a tile
                // leaves that equation.
                if (parentView != null) {
                    if (!equtaionTags.contains(parentView.getTag(R.string.attemtedTag))) {
                        wrongAttempts++;
                        equtaionTags.add(parentView.getTag(R.string.attemtedTag));
                    }
                }
                return false;
            }
        }
        return false;
    }


    // <-----------------check that a cell is not an operator------------------>
    boolean isNumber(String ans) {
        // True for any text other than the five operator symbols, including the empty string.
        return !(ans.equals("+") || ans.equals("-") || ans.equals("×") || ans.equals("÷") || ans.equals("="));
    }

    // <---------------CREATE BOTTOM GRID------------------>
    private List<TextView> createBottomGrid(int arrayListSize) {
        // Builds arrayListSize square tile slots in the lower grid, each a LinearLayout wrapping
        // one TextView. It uses the upper grid's column count so tiles and cells match in size,
        // and returns null when arrayListSize is 0.
        ArrayList<TextView> textViewArrayList = new ArrayList<>();
        GridLayout grid_add = findViewById(R.id.bottom_grid);
        grid_add.removeAllViews();
        grid_add.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        if (column != 0) {
            grid_add.setColumnCount(column);
            // The row count uses integer division; e.g. 14 tiles over 7 columns gives 2 rows.
            grid_add.setRowCount((arrayListSize / column));
        }
        int screenHeight = DisplayManager.getScreenHeight(this);
        int screenWidth = DisplayManager.getScreenWidth(this);
        // Trims 5% of the height and 1% of the width; if the trimmed screen is less than 1.4 times
        // as tall as it is wide, a quarter of the width is removed too. Example: 1080×1920 becomes
        // 1070×1824, a ratio of 1.70, so there is no extra trim; with 7 columns each slot is
        // 1070/7 = 152 px and the text is 1070/16 = 66 px.
        screenHeight = screenHeight - (screenHeight / 20);
        screenWidth = screenWidth - (screenWidth / 100);

        if (((float) screenHeight / screenWidth) < 1.4) {
            screenWidth = screenWidth - (screenWidth / 4);
        }
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (arrayListSize != 0) {
            wrapParams.height = Math.round(screenWidth / arrayListSize);
        }
        wrapParams.width = Math.round(screenWidth);

        textViewArrayList.clear();
        if (arrayListSize > 0) {
            for (int i = 0; i < arrayListSize; i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setGravity(Gravity.CENTER);
                // The slot size relies on column having been set by setGridRowColumn during
                // createCells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(screenWidth / column), Math.round((screenWidth / column)));
                params.weight = 1;
                linearLayout.setLayoutParams(params);
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(Math.round(screenWidth / column), Math.round((screenWidth / column)));
                tvParams.weight = 1;
                tv.setLayoutParams(tvParams);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 16);
                tv.setGravity(Gravity.CENTER);
                tv.setTag(null);
                textViewArrayList.add(tv);
                linearLayout.addView(tv);
                grid_add.addView(linearLayout);
            }
        }
        if (textViewArrayList.size() > 0) {
            return textViewArrayList;
        }
        return null;
    }

    // <---------------CREATE CELLS------------------>
    private void createCells() {

        // Rebuilds the upper grid. It clears the old views and cellviews, derives row and column
        // from the cell count, then adds one square TextView per cell in row-major order, so each
        // cellviews index matches the same cellArrayList index.
        lvl_grid.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        lvl_grid.removeAllViews();
        setGridRowColumn();
        cellviews.clear();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Same trim as the lower grid, except that a squat screen also loses a quarter of its
        // height.
        height = metrics.heightPixels;
        height = height - (height / 20);
        width = metrics.widthPixels;
        width = width - (width / 100);


        if (((float) height / width) < 1.4) {
            width = width - (width / 4);
            height = height - (height / 4);
        }

        // Only 56, 72 or 90 cells set a column count; any other count leaves column at 0, and no
        // cells are built.
        if (column > 0) {
            int grid_size = width / column;
            LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (column != 0) {
                // The background image height is one cell times the row count, using integer
                // division; e.g. a width of 1070 with 7 columns and 8 rows gives 152 × 8 = 1216
                // px.
                wrapParams.height = Math.round((width / column) * (row));
            }
            wrapParams.width = Math.round(width);
            iv_grid_bg.setLayoutParams(wrapParams);
            if (cellArrayList.size() > 0) {
                for (int i = 0; i < cellArrayList.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Math.round(grid_size), Math.round(grid_size));
                    params.weight = 1;
                    linearLayout.setLayoutParams(params);
                    TextView tv = new TextView(this);
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(Math.round(grid_size), Math.round(grid_size));
                    tvParams.weight = 1;
                    tv.setLayoutParams(tvParams);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 16);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTag(null);
                    cellviews.add(tv);
                    // A bottom padding of one fourteenth of the cell (152 / 14 = 10 px in the
                    // example) lifts the text slightly within the cell.
                    tv.setPadding(0, 0, 0, grid_size / 14);
                    linearLayout.addView(tv);
                    lvl_grid.addView(linearLayout);
                }
            }
        }
    }

    // <---------------GAME OVER------------------>
    private void gameOver() {
        // Plays the end sound and preloads an interstitial on odd levels up to 10 and on every
        // level above 10. It then replaces this screen with the result screen, which it identifies
        // by the GAME_MATHPIECES extra.
        SoundManager.playSound(2, 1.0f);
        if (MPConstant.LEVEL <= 10) {
            if (MPConstant.LEVEL % 2 != 0) {
                GMInterstitialFullAd.getInstance().loadInterFullAd(this);
            }
        } else {
            GMInterstitialFullAd.getInstance().loadInterFullAd(this);
        }
        Intent intentResult = new Intent(this, Result_Game2Activity.class);
        intentResult.putExtra("KEY_ACTIVITY", "GAME_MATHPIECES");
        finish();
        startActivity(intentResult);
    }

    // <---------------GET BLANK CELLS------------------>
    private List<TextView> getBlankCells() {
        // Collects the upper cells that have no text and attaches a fresh drag listener to each,
        // so they accept drops. It returns null instead of an empty list when no cell is blank.
        List<TextView> blankCellList = new ArrayList<>();
        blankCellList.clear();
        for (TextView txtView : cellviews) {
            if (txtView.getText().toString().equals("")) {
                blankCellList.add(txtView);
                txtView.setOnDragListener(new MyDragListener());
            }
        }
        if (blankCellList.size() > 0) {
            return blankCellList;
        }
        return null;
    }

    // <---------------GET EQUATION BY COLUMN------------------>
    private ArrayList<PieceEquation> getEquationByColumn() {
        // Scans the upper grid column by column and returns every run of five filled cells whose
        // parents carry the 'eq' tag. An empty cell breaks a run, a run of ten yields two
        // equations, and the result is never null.
        ArrayList<PieceEquation> equationList = new ArrayList<>();
        equationList.clear();
        ArrayList<String> equationsCellList = new ArrayList<>();
        equationsCellList.clear();
        ArrayList<TextView> equationsCellViews = new ArrayList<>();
        equationsCellViews.clear();
        LinearLayout parentView;
        String cellText;
        TextView tv;
        int index = 0;
        int count = 0;
        int cellIndex = 0;
        // The for-each only supplies rows × columns iterations. cellIndex walks down a column by
        // adding column each step, and after row steps it moves to the top of the next column.
        // Example with 7 columns and 8 rows: 0, 7, …, 49, then 1, 8, …, 50.
        for (TextView txtView : cellviews) {
            if (index < column) {
                cellText = cellviews.get(cellIndex).getText().toString().trim();
                tv = cellviews.get(cellIndex);
                parentView = (LinearLayout) tv.getParent();
                if (!cellText.equals("")) {
                    // After a drop, draggable cells (those with a non-null plain tag) are
                    // repainted as tiles, and fixed cells get the fixed background on their
                    // parent.
                    if (isUpperCellMoved) {
                        if (tv.getTag() != null) {
                            if (txtView.equals("")) {
                                tv.setBackgroundResource(R.drawable.squ_p_day);

                            } else {
                                tv.setBackgroundResource(R.drawable.movable_cell_yellow);
                            }
                        } else {
                            parentView.setBackgroundResource(R.drawable.upper_yellow_cell_fixed);
                            tv.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    // A cell where cellIndex + column exceeds the cell count can only close a run
                    // that already has exactly four cells; all other cells extend the run.
                    if ((cellIndex + column) > (cellviews.size())) {
                        if (equationsCellList.size() == 4) {
                            if (parentView.getTag() != null) {
                                equationsCellList.add(cellText);
                                equationsCellViews.add(tv);

                                if (equationsCellList.size() >= 5) {
                                    equationList.add(new PieceEquation(equationsCellList.get(0), equationsCellList.get(1), equationsCellList.get(2),
                                            equationsCellList.get(3), equationsCellList.get(4), equationsCellViews.get(0), equationsCellViews.get(1),
                                            equationsCellViews.get(2), equationsCellViews.get(3), equationsCellViews.get(4)));
                                    equationsCellList.clear();
                                    equationsCellViews.clear();
                                }
                            }
                        }
                    } else {
                        if (parentView.getTag() != null) {
                            equationsCellList.add(cellText);
                            equationsCellViews.add(tv);
                            if (isUpperCellMoved) {
                                if (tv.getTag() != null) {
                                    if (txtView.equals("")) {
                                        tv.setBackgroundResource(R.drawable.squ_p_day);
                                    } else {
                                        tv.setBackgroundResource(R.drawable.movable_cell_yellow);
                                    }
                                } else {
                                    parentView.setBackgroundResource(R.drawable.upper_yellow_cell_fixed);
                                    tv.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                            if (equationsCellList.size() >= 5) {
                                equationList.add(new PieceEquation(equationsCellList.get(0), equationsCellList.get(1), equationsCellList.get(2),
                                        equationsCellList.get(3), equationsCellList.get(4), equationsCellViews.get(0), equationsCellViews.get(1),
                                        equationsCellViews.get(2), equationsCellViews.get(3), equationsCellViews.get(4)));
                                equationsCellList.clear();
                                equationsCellViews.clear();
                            }
                        }

                    }

                } else {
                    equationsCellList.clear();
                    equationsCellViews.clear();
                }
                cellIndex = cellIndex + column;
                count++;
                if (count == row) {
                    index++;
                    cellIndex = index;
                    count = 0;
                }
            }
            // The flag set by a drop is consumed here, after the first iteration.
            isUpperCellMoved = false;
        }
        return equationList;
    }

    // <---------------GET EQUATION BY ROWS------------------>
    private ArrayList<PieceEquation> getEquationByRows() {
        // Scans the upper grid row by row and returns every run of five filled 'eq' cells, or null
        // when there is none. An empty cell resets the run.
        ArrayList<PieceEquation> equationList = new ArrayList<>();
        equationList.clear();
        ArrayList<String> equationsCellList = new ArrayList<>();
        equationsCellList.clear();
        ArrayList<TextView> equationsCellViews = new ArrayList<>();
        equationsCellViews.clear();
        LinearLayout parentView;
        for (int index = 0; index < cellviews.size(); index++) {
            String cellText = cellviews.get(index).getText().toString().trim();
            parentView = (LinearLayout) cellviews.get(index).getParent();
            if (!cellText.equals("")) {
                if (isUpperCellMoved) {
                    if (cellviews.get(index).getTag() != null) {
                        if (cellviews.get(index).equals("")) {
                            cellviews.get(index).setBackgroundResource(R.drawable.squ_p_day);

                        } else {
                            cellviews.get(index).setBackgroundResource(R.drawable.movable_cell_yellow);
                        }
                    } else {
                        parentView.setBackgroundResource(R.drawable.upper_yellow_cell_fixed);
                        cellviews.get(index).setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                // The last cell of a row only completes a run that already holds four cells.
                // Example with 7 columns: cells 2 to 6 reading 3, +, 4, =, 7 form an equation when
                // index 6 is reached, since (6 + 1) % 7 == 0.
                if ((index + 1) % column == 0) {
                    if (equationsCellList.size() == 4) {
                        if (parentView.getTag() != null) {
                            equationsCellList.add(cellText);
                            equationsCellViews.add(cellviews.get(index));

                            if (equationsCellList.size() >= 5) {
                                equationList.add(new PieceEquation(equationsCellList.get(0), equationsCellList.get(1), equationsCellList.get(2),
                                        equationsCellList.get(3), equationsCellList.get(4), equationsCellViews.get(0), equationsCellViews.get(1),
                                        equationsCellViews.get(2), equationsCellViews.get(3), equationsCellViews.get(4)));
                                equationsCellList.clear();
                                equationsCellViews.clear();
                            }
                        }
                    }
                } else {
                    if (parentView.getTag() != null) {
                        equationsCellList.add(cellText);
                        equationsCellViews.add(cellviews.get(index));
                        if (equationsCellList.size() >= 5) {
                            equationList.add(new PieceEquation(equationsCellList.get(0), equationsCellList.get(1), equationsCellList.get(2),
                                    equationsCellList.get(3), equationsCellList.get(4), equationsCellViews.get(0), equationsCellViews.get(1),
                                    equationsCellViews.get(2), equationsCellViews.get(3), equationsCellViews.get(4)));
                            equationsCellList.clear();
                            equationsCellViews.clear();
                        }
                    }

                }
            } else {
                equationsCellList.clear();
                equationsCellViews.clear();
            }
        }
        if (equationList.size() > 0) {
            return equationList;
        }
        return null;
    }

    /**
     * Alpha 0 to 1 over 500 ms with deceleration; each call creates a new instance.
     */
    public static Animation getFadeIn() {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        return fadeIn;
    }

    /**
     * Alpha 1 to 0 over 500 ms with acceleration; each call creates a new instance.
     */
    public static Animation getFadeOut() {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(500);
        return fadeOut;
    }


    // <---------------INIT------------------>
    private void init() {

        // Binds the layout views. It must run after setContentView and before changeUI and
        // loadData use these fields.
        lvl_grid = findViewById(R.id.lvl_grid);
        bottom_grid = findViewById(R.id.bottom_grid);
        iv_grid_bg = findViewById(R.id.iv_grid_bg);
        bottomGridContainer = findViewById(R.id.bottomGridContainer);
        iv_back = findViewById(R.id.back);
        bg_hint = findViewById(R.id.bg_hint);
        bg_level = findViewById(R.id.bg_level);
        bg_back = findViewById(R.id.bg_back);
        gameBg = findViewById(R.id.gameBg);
        gameLay = findViewById(R.id.gameLay);
        bg_back.setOnClickListener(this);
        tv_level = findViewById(R.id.tv_level);
        btn_hint = findViewById(R.id.hint);
        bg_hint.setOnClickListener(this);

        // The level label only gives tap feedback. It shares isBtnClicked with the hint button, so
        // tapping it also blocks the hint button for 600 ms.
        tv_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isBtnClicked) {
                    animateClick(tv_level);
                    SoundManager.playSound(1,1.0f);
                    isBtnClicked = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isBtnClicked = false;
                        }
                    }, 600);
                }
            }
        });
    }

    // <---------------LOAD GAME LEVEL------------------>
    private void loadGameLevel() {

        // Advances to the next level when one exists. LEVEL_POS is the 0-based index and LEVEL is
        // the 1-based number shown. Example: position 3 of 10 levels becomes position 4, level 5;
        // on the last level nothing happens.
        try {
            if (gameLevelList != null) {
                gameLevelSize = gameLevelList.size();
                if (gameLevelSize > 0) {
                    int nextLevel = MPConstant.LEVEL_POS + 1;
                    if (nextLevel < gameLevelSize) {

                        ++MPConstant.LEVEL_POS;
                        MPConstant.LEVEL = nextLevel + 1;
                        loadData();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // <---------------ON GAME COMPLETE------------------>
    private void onGameComplete() {
        // Rates the level with calculateResult, stores the stars on the current level, then leaves
        // through gameOver; exceptions are only printed.
        int currentLevel = MPConstant.LEVEL_POS;
        try {
            int iResult = calculateResult();

            if (gameLevel != null) {
                gameLevel.setStars(iResult);
            }
            gameOver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // <---------------PREPARE BOTTOM GRID------------------>
    private void prepareBottomGrid() {
        // Runs 200 ms after setTextOnCells, while the answer cells still show their text.
        // overrideTagIds reads those texts, the tiles are filled and the positions assigned, and
        // only then are the cells blanked.
        overrideTagIds();
        if (cellTextTagList.size() > 0) {
            bottomListSize = cellTextTagList.size();
            List<TextView> textViewList = createBottomGrid(cellTextTagList.size());
            // Shuffling the views rather than the data puts each answer in a random slot, while
            // cellTextTagList keeps its order.
            Collections.shuffle(textViewList);
            for (int i = 0; i < cellTextTagList.size(); i++) {
                textViewList.get(i);
                textViewList.get(i).setText(cellTextTagList.get(i).getCellText());
                textViewList.get(i).setTag(cellTextTagList.get(i).getCellTag());
                // A tile takes its source cell's tag_id, so it matches that cell, or any cell with
                // the same answer after overrideTagIds, for hints and placement checks.
                textViewList.get(i).setTag(R.string.tag_id, cellTextTagList.get(i).getBlankCell().getTag(R.string.tag_id));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.white));
                textViewList.get(i).setBackgroundResource(R.drawable.movable_cell_yellow);
                textViewList.get(i).setOnTouchListener(new MyTouchListener());
                textViewList.get(i).setTypeface(typeface);
                LinearLayout parentView = (LinearLayout) textViewList.get(i).getParent();
                if (parentView != null) {
                    parentView.setBackgroundResource(R.drawable.squ_p_day);
                }
            }
        }
        // initializePositions needs the draggable cells' plain tag still set, so it must run
        // before the delayed step that clears it. updateHintViews then picks the first hint pair,
        // and the grid hidden in loadData becomes visible.
        initializePositions();
        removeTextFromUpperCell();
        updateHintViews();
        if (lvl_grid != null) {
            lvl_grid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the per-level lists and counters before a level is built; cellArrayList and the level
     * lists are left for loadData to replace.
     */
    private void reset() {
        cellviews.removeAll(cellviews);
        upperMovingCellViews.removeAll(upperMovingCellViews);
        equtaionTags.removeAll(equtaionTags);
        cellTextTagList.removeAll(cellTextTagList);
        equations.removeAll(equations);
        column = 0;
        row = 0;
        hours = 0;
        seconds = 0;
        minutes = 0;
        totalMiliseconds = 0;
        totalseconds = 0;
        secVar = 0;
        resumeVal = 0;
        fixedTimeInMS = 0;
        gameLevelSize = 0;
        width = 0;
        height = 0;
        bottomListSize = 0;
        isHintOn = false;
        isUpperCellMoved = false;
        isGridOn = true;
        fadeIn = null;
        fadeOut = null;
        tempUpperCell = null;
        tempBottomCell = null;
        bottomPosId = "";
        upperPosId = "";
        correctAttempts = 0;
        wrongAttempts = 0;
        isWindowMsgShown = false;
    }

    /**
     * Supports three layouts only: 56 cells as 7 columns by 8 rows, 72 as 8 by 9 and 90 as 9 by
     * 10. Any other count keeps row and column at the 0 set by reset.
     */
    private void setGridRowColumn() {

        int totalCell = cellArrayList.size();
        if (totalCell == 56) {
            lvl_grid.setColumnCount(7);
            lvl_grid.setRowCount(8);
            column = 7;
            row = 8;
        } else if (totalCell == 72) {
            lvl_grid.setColumnCount(8);
            lvl_grid.setRowCount(9);
            column = 8;
            row = 9;
        } else if (totalCell == 90) {
            lvl_grid.setColumnCount(9);
            lvl_grid.setRowCount(10);
            column = 9;
            row = 10;
        }
    }

    // <---------------SET TEXT ON CELLS------------------>
    private void setTextOnCells() {
        // Writes every cell's text, including the answers of draggable cells, so the equation
        // scans below see complete equations; the answers are removed 200 ms later.
        cellTextTagList.clear();
        int myRandomId = 0;
        for (int j = 0; j < cellArrayList.size(); j++) {
            cellviews.get(j).setText(cellArrayList.get(j).getCellTxt());
            LinearLayout parentView = (LinearLayout) cellviews.get(j).getParent();
            // A non-empty cell's parent is tagged 'eq'. The equation scans and the drop handler
            // use this tag to tell upper-grid cells from lower-grid slots.
            if (!cellArrayList.get(j).getCellTxt().equals("")) {
                parentView.setTag("eq");
                parentView.setBackgroundResource(R.drawable.upper_yellow_cell_fixed);
            } else {
                parentView.setTag(null);
                cellviews.get(j).setTag(null);
            }
            // Draggable cells get a drop listener, a grey answer, the tag_id 'tag' plus the cell
            // index, in_use 'no' and no replaced id. Their plain tag '0' marks them for
            // initializePositions until the delayed step clears it.
            if (cellArrayList.get(j).getDragable()) {
                cellviews.get(j).setOnDragListener(new MyDragListener());
                parentView.setBackgroundResource(R.drawable.squ_p_day);
                cellviews.get(j).setTextColor(getResources().getColor(R.color.gray));
                cellviews.get(j).setTag(String.valueOf(0));
                cellviews.get(j).setTag(R.string.tag_id, "tag" + j);
                cellviews.get(j).setTag(R.string.replaced_tag_id, null);
                cellviews.get(j).setTag(R.string.in_use, "no");
                upperMovingCellViews.add(cellviews.get(j));
                cellviews.get(j).setTypeface(typeface);

            } else {
                // Fixed cells keep a null plain tag and only react to taps, with the pop animation
                // and a sound.
                cellviews.get(j).setText(cellArrayList.get(j).getCellTxt());
                cellviews.get(j).setTypeface(typeface);
                cellviews.get(j).setTag(null);
                TextView cellTextView = cellviews.get(j);
                final LinearLayout parentLay = (LinearLayout) cellTextView.getParent();
                if (!cellTextView.getText().toString().equals("") && parentLay != null) {
                    final View textView = cellviews.get(j);
                    cellviews.get(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            animateClick(textView);
                            SoundManager.playSound(10, 1.0f);
                        }
                    });
                }
            }
        }
        if (cellviews.size() > 0) {
            equations.clear();
            // Row equations are numbered first, as tag0, tag1 and so on, on all five parents.
            // Column equations continue the numbering but only tag parents not already tagged by a
            // row, so a cell shared by a row and a column keeps the row's tag.
            if (getEquationByRows() != null || getEquationByColumn() != null) {
                for (PieceEquation pieceEquation : getEquationByRows() != null ? getEquationByRows() : new ArrayList<PieceEquation>()) {
                    LinearLayout parentLay1 = (LinearLayout) pieceEquation.gettv1().getParent();
                    LinearLayout parentLay2 = (LinearLayout) pieceEquation.gettv2().getParent();
                    LinearLayout parentLay3 = (LinearLayout) pieceEquation.gettv3().getParent();
                    LinearLayout parentLay4 = (LinearLayout) pieceEquation.gettv4().getParent();
                    LinearLayout parentLay5 = (LinearLayout) pieceEquation.gettv5().getParent();
                    if (parentLay1 != null) {
                        parentLay1.setTag(R.string.attemtedTag, "tag" + myRandomId);
                        parentLay2.setTag(R.string.attemtedTag, "tag" + myRandomId);
                        parentLay3.setTag(R.string.attemtedTag, "tag" + myRandomId);
                        parentLay4.setTag(R.string.attemtedTag, "tag" + myRandomId);
                        parentLay5.setTag(R.string.attemtedTag, "tag" + myRandomId);
                    }
                    equations.add(pieceEquation);
                    myRandomId++;
                }
                if (getEquationByColumn() != null) {
                    for (PieceEquation pieceEquation : getEquationByColumn()) {
                        LinearLayout parentLay1 = (LinearLayout) pieceEquation.gettv1().getParent();
                        LinearLayout parentLay2 = (LinearLayout) pieceEquation.gettv2().getParent();
                        LinearLayout parentLay3 = (LinearLayout) pieceEquation.gettv3().getParent();
                        LinearLayout parentLay4 = (LinearLayout) pieceEquation.gettv4().getParent();
                        LinearLayout parentLay5 = (LinearLayout) pieceEquation.gettv5().getParent();
                        if (parentLay1 != null) {
                            if (parentLay1.getTag(R.string.attemtedTag) == null) {
                                parentLay1.setTag(R.string.attemtedTag, "tag" + myRandomId);
                            }
                            if (parentLay2.getTag(R.string.attemtedTag) == null) {
                                parentLay2.setTag(R.string.attemtedTag, "tag" + myRandomId);
                            }
                            if (parentLay3.getTag(R.string.attemtedTag) == null) {
                                parentLay3.setTag(R.string.attemtedTag, "tag" + myRandomId);
                            }
                            if (parentLay4.getTag(R.string.attemtedTag) == null) {
                                parentLay4.setTag(R.string.attemtedTag, "tag" + myRandomId);
                            }
                            if (parentLay5.getTag(R.string.attemtedTag) == null) {
                                parentLay5.setTag(R.string.attemtedTag, "tag" + myRandomId);
                            }
                        }
                        equations.add(pieceEquation);
                        myRandomId++;
                    }
                }
            }
        }
        // After 200 ms the tiles are built from the still-visible answers. Each draggable cell is
        // then emptied and its plain tag set to null, which is what lets MyDragListener accept a
        // drop on it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareBottomGrid();
                if (cellviews.size() > 0) {
                    for (int j = 0; j < cellArrayList.size(); j++) {
                        if (cellArrayList.get(j).getDragable()) {
                            cellviews.get(j).setText("");
                            cellviews.get(j).setTag(null);
                        }
                    }
                }
            }
        }, 200);
    }

    /**
     * Acts as a toggle: an active hint is stopped and the board re-checked. Otherwise the stored
     * pair blinks, but only if its cell is still empty.
     */
    private void showHint() {
        if (isHintOn) {
            clearHintAnimation();
            checkCorrectEquation();
        } else {
            if (tempUpperCell != null) {
                if (tempUpperCell.getText().toString().equals("")) {
                    startHintAnimation();
                }
            }
        }
    }

    // <---------------CLOSE FRAGMENT------------------>
    public void CloseFragment(int nextLevel) {
        // Jumps to the 0-based level index nextLevel if it exists (e.g. 4 loads level 5). It then
        // closes any dialog and preloads an interstitial whether or not the level changed.
        try {
            if (gameLevelList != null) {
                gameLevelSize = gameLevelList.size();
                if (gameLevelSize > 0 && nextLevel < gameLevelSize) {

                    MPConstant.LEVEL_POS = nextLevel;
                    MPConstant.LEVEL = nextLevel + 1;
                    loadData();
                }
            }
            closeDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GMInterstitialFullAd.getInstance().loadInterFullAd(this);
    }

    /**
     * Converts attempts to stars using percentage = correct / (correct + wrong) × 100: below 40
     * gives 1 star, 40 to 90 gives 2, above 90 gives 3, and no correct attempts give 0. Example: 6
     * correct and 2 wrong is 75%, 2 stars; 6 and 0 is 100%, 3 stars.
     */
    public int calculateResult() {
        float iResult, correct_perc;
        int correct_size;
        int wrong_size;
        correct_size = correctAttempts;
        wrong_size = wrongAttempts;
        if (correct_size != 0) {
            // The float cast happens before the division, so 6 / 8 gives 0.75, not 0.
            correct_perc = (float) correct_size / (correct_size + wrong_size) * 100;
            Log.d("pql", "percentage: " + correct_perc);

            if (correct_perc < 40) {
                iResult = 1;
            } else if (correct_perc >= 40 && correct_perc <= 90) {
                iResult = 2;
            } else if (correct_perc > 90 && correct_perc <= 100) {
                iResult = 3;
            } else {
                iResult = 1;
            }
        } else {
            iResult = 0;
        }
        Log.d("pql", "correctAttempts: " + correctAttempts + " wrongAttempts: " + wrongAttempts);
        return (int) iResult;
    }

    /**
     * Setting isHintOn to false first stops the animation listeners from starting the next blink;
     * the pair then gets its normal backgrounds back.
     */
    public void clearHintAnimation() {
        if (isHintOn) {
            isHintOn = false;
            if (tempUpperCell != null && tempBottomCell != null) {
                tempUpperCell.setBackgroundResource(0);
                tempBottomCell.setBackgroundResource(R.drawable.movable_cell_yellow);
            }
            if (tempUpperCell != null && tempBottomCell != null) {
                tempUpperCell.clearAnimation();
                tempBottomCell.clearAnimation();
            }
        }
    }

    /**
     * Dismisses the shared dialog if it is showing and drops the reference so it is not reused.
     */
    public void closeDialog(boolean isNeedToExit) {
        if (globalDialog != null) {
            if (globalDialog.isShowing()) {
                globalDialog.dismiss();
            }
            globalDialog = null;
        }

    }

    /**
     * Called after a tile is dropped from the lower grid into an upper cell. It looks for the cell
     * at upperPosId and the tile at bottomPosId with the same tag_id, i.e. a correct placement. If
     * found, it marks the cell in_use 'yes', so updateHintViews skips it, and blanks the tile's
     * tag_id.
     */
    public void getHintPosition() {
        String text = "";
        boolean is_hint_added = false;
        GridLayout grid_add = findViewById(R.id.bottom_grid);
        for (int i = 0; i < cellviews.size(); i++) {
            if (cellviews.get(i).getTag(R.string.tag_id) != null) {
                text = (String) cellviews.get(i).getTag(R.string.tag_id);

                // Once a pair has been found, the loop ends at the next tagged cell.
                if (is_hint_added) {
                    return;
                }

                for (int j = 0; j < cellTextTagList.size(); j++) {
                    LinearLayout linearLayout = (LinearLayout) grid_add.getChildAt(j);
                    TextView cellTextView = (TextView) linearLayout.getChildAt(0);
                    if (cellTextView.getTag(R.string.tag_id).equals(text)) {
                        if (cellviews.get(i).getTag(R.string.in_use).equals("no")) {
                            if (("pos" + i).equals(upperPosId)) {
                                if (("pos" + j).equals(bottomPosId)) {
                                    cellviews.get(i).setTag(R.string.in_use, "yes");
                                    tempBottomCell = cellTextView;
                                    cellTextView.setTag(R.string.tag_id, "tagblank");
                                    tempUpperCell = cellviews.get(i);
                                    is_hint_added = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Hides both grids together, and only when both are bound.
     */
    public void hideGrids() {
        if (lvl_grid != null && bottom_grid != null) {
            lvl_grid.setVisibility(View.GONE);
            bottom_grid.setVisibility(View.GONE);
        }
    }

    /**
     * Gives every lower tile the pos_id 'pos' plus its grid child index. Every upper cell with a
     * non-null plain tag, which at this point means the draggable cells, gets 'pos' plus its cell
     * index; drops compare these ids.
     */
    public void initializePositions() {
        GridLayout grid_add = findViewById(R.id.bottom_grid);
        for (int i = 0; i < cellTextTagList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) grid_add.getChildAt(i);
            TextView cellTextView = (TextView) linearLayout.getChildAt(0);
            cellTextView.setTag(R.string.pos_id, "pos" + i);
        }

        for (int i = 0; i < cellviews.size(); i++) {
            TextView cellTextView = cellviews.get(i);
            if (cellTextView.getTag() != null) {
                cellTextView.setTag(R.string.pos_id, "pos" + i);
            }

        }
    }

    // <---------------LOAD DATA------------------>
    public void loadData() {
        // Keeps the upper grid invisible while it is rebuilt; prepareBottomGrid shows it again.
        if (lvl_grid != null) {
            lvl_grid.setVisibility(View.INVISIBLE);
        }
        // reset must come first, so that the previous level's lists and counters are empty before
        // new views are registered.
        reset();
        if (allGames != null) {

            gameLevelList = timerGameLevelList;
            // MPConstant.LEVEL_POS must be a valid index into the parsed levels, or get throws.
            gameLevel = gameLevelList.get(MPConstant.LEVEL_POS);
            cellArrayList = gameLevel.getCells();
        }
        removeUpperCellTextViews();
        // createCells must run before setTextOnCells, which indexes cellviews by cell position.
        createCells();

        setTextOnCells();

        // Frees the shared button debounce after a reload.
        isBtnClicked = false;
        if (gameLevelList != null) {
            if (gameLevelList.size() > 0) {
                int screenHeight = DisplayManager.getScreenHeight(this);
                tv_level.setTypeface(typeface);
                tv_level.setText(getResources().getString(R.string.level) + " " + MPConstant.LEVEL);
                // The label text is one thirtieth of the screen height, e.g. 64 px on a 1920 px
                // screen.
                tv_level.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 30);
            }
        }
        gameLevelSize = gameLevelList.size();
        if (equtaionTags != null) {
            if (equtaionTags.size() > 0) {
                equtaionTags.removeAll(equtaionTags);
            }
        }

        if (sharedPreference != null) {
            // Refreshes the last unlocked level index from preferences on every load.
            MPConstant.LAST_UNLOCKED_INDEX = sharedPreference.getLevelMathpieces(this);
        }
    }

    /**
     * Leaves only when no window message is up, clearing any hint first. The countdown timer is
     * cancelled in either case.
     */
    @Override
    public void onBackPressed() {
        if (!isWindowMsgShown) {
            super.onBackPressed();
            clearHintAnimation();
            isActivityStarted = true;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    // <---------------ON CLICK------------------>
    @Override
    public void onClick(View view) {
        // Both buttons give the pop and the sound. The back button calls onBackPressed and then
        // finish, so the screen closes even when onBackPressed held back.
        animateClick(view);
        SoundManager.playSound(1,1.0f);
        switch (view.getId()) {
            case R.id.bg_back:
                onBackPressed();
                finish();
                break;
            case R.id.bg_hint:
                // Debounced by isBtnClicked. After 300 ms, players without unlimited hints must
                // load a rewarded ad: success shows the hint and failure shows the custom toast.
                // Other players see the hint at once.
                if (!isBtnClicked) {
                    isBtnClicked = true;
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!SharedPreference.getValUnlimitedHint(Game_MathPieces_Activity.this)) {
                                    GMRewardVideoAd.getInstance().loadRewardAd(Game_MathPieces_Activity.this, new AdCallback() {
                                        @Override
                                        public void successful() {
                                            showRewardedVdo();
                                        }

                                        @Override
                                        public void error() {
                                            CustomToast();
                                        }
                                    });
                                } else {
                                    showHint();
                                }
                                // Released as soon as the ad request starts, without waiting for
                                // its result.
                                isBtnClicked = false;
                            }
                        }, 300);
                    }
                }
                break;

        }
    }

    /**
     * Starts a drag when a tile is pressed. The clip carries the tile's plain tag as text and the
     * view itself as local state, which MyDragListener reads back.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (!toTouch) {
                toTouch = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toTouch = false;
                    }
                }, 1000);
            }
            if (toTouch) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("ACTION_DOWN");
                        animateClick(view);
                        SoundManager.playSound(10,1.0f);
                        TextView tv = (TextView) view;
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.movable_cell_yellow);

                        // getTag must be non-null here: lower tiles hold their sequential id, and
                        // filled upper cells hold the tag copied from the tile.
                        ClipData.Item item = new ClipData.Item(view.getTag().toString());
                        String dragData = view.getTag().toString();
                        ClipData dataItem = new ClipData(dragData, new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
                        View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(view);
                        view.startDrag(dataItem, dragShadow, view, 0);

                        break;

                    case MotionEvent.ACTION_UP:
                        // Restores visibility in case the drag start hid the tile.
                        view.setVisibility(View.VISIBLE);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    // Other actions, such as cancel, are not consumed.
                    default:
                        return false;
                }
            }
            return true;
        }
    }

    // <---------------MY DRAG LISTENER------------------>
    class MyDragListener implements View.OnDragListener {

        /**
         * getResult tells whether any listener accepted the drop; false means the tile landed
         * nowhere and must be shown again.
         */
        private boolean dropEventNotHandled(DragEvent dragEvent) {
            return !dragEvent.getResult();
        }

        @Override
        public boolean onDrag(View view, final DragEvent event) {

            // The dragged tile, passed as local state by MyTouchListener; it is null for drags
            // that start elsewhere.
            final View dragg_view = (View) event.getLocalState();
            switch (event.getAction()) {

                // Every registered view receives this event, and returning true keeps it
                // subscribed to the drag's later events. The dragged tile is hidden so it appears
                // lifted.
                case DragEvent.ACTION_DRAG_STARTED:
                    if (dragg_view != null) {
                        dragg_view.clearAnimation();
                        dragg_view.setVisibility(View.INVISIBLE);
                    }
                    return true;

                case DragEvent.ACTION_DROP:
                    TextView hoverView = (TextView) view;
                    TextView dragView = (TextView) dragg_view;
                    if (dragView != null) {
                        // Only an empty target, one with a null plain tag, accepts the tile;
                        // otherwise the tile simply reappears.
                        if (view.getTag() == null) {
                            clearHintAnimation();
                            hoverView.setVisibility(View.VISIBLE);
                            hoverView.setText(dragView.getText());
                            hoverView.setTag(dragView.getTag());
                            LinearLayout dragParent = (LinearLayout) dragView.getParent();
                            LinearLayout hoverParent = (LinearLayout) hoverView.getParent();
                            // Cases are chosen by parent tags, where 'eq' marks the upper grid.
                            // Upper to lower: the tile regains the id of the tile that filled the
                            // cell (or the cell's own id), the cell is freed, and its equation may
                            // count a wrong attempt again.
                            if (dragParent.getTag() != null && hoverParent.getTag() == null) {
                                if (dragView.getTag(R.string.replaced_tag_id) == null) {
                                    hoverView.setTag(R.string.tag_id, dragView.getTag(R.string.tag_id));
                                } else {
                                    hoverView.setTag(R.string.tag_id, dragView.getTag(R.string.replaced_tag_id));
                                }
                                dragView.setText("");
                                dragView.setTag(R.string.in_use, "no");
                                updateHintViews();
                                isUpperCellMoved = true;
                                if (equtaionTags.contains(dragParent.getTag(R.string.attemtedTag))) {
                                    equtaionTags.remove(dragParent.getTag(R.string.attemtedTag));
                                }
                            } else if (dragParent.getTag() == null && hoverParent.getTag() != null) {
                                hoverView.setTag(R.string.replaced_tag_id, dragView.getTag(R.string.tag_id));
                                bottomPosId = dragView.getTag(R.string.pos_id).toString();
                                upperPosId = hoverView.getTag(R.string.pos_id).toString();
                                getHintPosition();
                                dragView.setTag(R.string.tag_id, "tagblank");
                                updateHintViews();
                            } else if (dragParent.getTag() != null && hoverParent.getTag() != null) {
                                hoverView.setTag(R.string.replaced_tag_id, dragView.getTag(R.string.replaced_tag_id));
                                dragView.setTag(R.string.replaced_tag_id, null);
                                dragView.setTag(R.string.in_use, "no");
                                updateHintViews();
                                isUpperCellMoved = true;
                                dragView.setBackgroundResource(R.drawable.squ_p_day);
                            } else if (dragParent.getTag() == null && hoverParent.getTag() == null) {
                                hoverView.setTag(R.string.tag_id, dragView.getTag(R.string.tag_id));
                                dragView.setTag(R.string.tag_id, "tagblank");
                                updateHintViews();
                            }

                            // The filled target becomes draggable and stops accepting drops. The
                            // source is emptied and accepts drops again, so the two views swap
                            // roles.
                            hoverView.setOnTouchListener(new MyTouchListener());
                            hoverView.setOnDragListener(null);

                            hoverView.setTextColor(getResources().getColor(R.color.white));
                            hoverView.setBackgroundResource(R.drawable.movable_cell_yellow);
                            dragView.setVisibility(View.VISIBLE);
                            dragView.setBackgroundResource(0);
                            dragView.setTag(null);
                            dragView.setText("");
                            dragView.setOnTouchListener(null);
                            dragView.setOnDragListener(new MyDragListener());
                            SoundManager.playSound(10,1.0f);
                        } else {
                            dragg_view.setVisibility(View.VISIBLE);
                        }
                        // The equation check runs 100 ms later, outside this drag callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkCorrectEquation();
                            }
                        }, 100);
                    } else {
                        // With no local tile, it waits until the drag settles; if nothing accepted
                        // the drop, it shows the tile again and re-checks.
                        if (view != null) {
                            dragg_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dropEventNotHandled(event)) {
                                        dragg_view.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                clearHintAnimation();
                                                checkCorrectEquation();
                                            }
                                        }, 100);
                                    }
                                }
                            });
                            return true;
                        }
                    }
                    break;
                // Every listener gets this event when the drag finishes. If nobody accepted the
                // drop, the tile reappears, any hint stops and the board is re-checked.
                case DragEvent.ACTION_DRAG_ENDED:
                    if (view != null) {
                        dragg_view.post(new Runnable() {
                            @Override
                            public void run() {

                                if (dropEventNotHandled(event)) {
                                    dragg_view.setVisibility(View.VISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            clearHintAnimation();
                                            checkCorrectEquation();

                                        }
                                    }, 100);
                                }
                            }
                        });
                    }

                default:
                    break;

            }
            return true;
        }
    }

    /**
     * Cells with the same answer text share the tag_id of the earliest such cell, so a tile with
     * that text matches any of them. Example: cells tag3 and tag10 that both need 5 end up as
     * tag3. It then appends one CellTextTag per answer cell with ids 0, 1, 2 and so on, so the
     * texts must still be on the cells.
     */
    public void overrideTagIds() {
        TextView cellText1, cellText2;
        for (int i = 0; i < upperMovingCellViews.size(); i++) {
            for (int j = i + 1; j < upperMovingCellViews.size(); j++) {
                cellText1 = upperMovingCellViews.get(i);
                cellText2 = upperMovingCellViews.get(j);
                if (cellText1.getText().equals(cellText2.getText())) {
                    cellText2.setTag(R.string.tag_id, cellText1.getTag(R.string.tag_id));
                }
            }
        }
        int id = 0;
        for (int i = 0; i < upperMovingCellViews.size(); i++) {
            cellTextTagList.add(new CellTextTag(upperMovingCellViews.get(i).getText().toString(), String.valueOf(id), upperMovingCellViews.get(i)));
            id++;
        }
    }

    public void readJSONData() {
        try {

            // Parses the asset with Gson into the level collection and keeps its timer levels. On
            // failure it logs and shows a toast, and allGames may stay null, in which case
            // loadData skips level selection.
            gson = new Gson();
            if (MpJson.readJSONFromAsset(this) != null) {
                allGames = null;
                allGames = gson.fromJson(MpJson.readJSONFromAsset(this), PiecesAllGames.class);
                if (allGames != null) {

                    timerGameLevelList = allGames.getTimerGameLevels();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            Log.d("dsds", e.getMessage() + " print");
            Toast.makeText(this, "Error Occurs", Toast.LENGTH_SHORT).show();
            Log.d("ERROR_OCCURS", e.toString());
        }
    }

    // <---------------REMOVE TEXT FROM UPPER CELL------------------>
    public void removeTextFromUpperCell() {
        // Blanks the answer cells once the tiles have been built from their texts.
        for (int i = 0; i < upperMovingCellViews.size(); i++) {
            upperMovingCellViews.get(i).setText("");
        }
    }

    // <---------------REMOVE UPPER CELL TEXTVIEW------------------>
    public void removeUpperCellTextViews() {
        // Empties the list before createCells, so a reload does not keep the previous level's
        // cells.
        if (upperMovingCellViews != null) {
            upperMovingCellViews.removeAll(upperMovingCellViews);
        }
    }

    /**
     * Pads hours, minutes and seconds to two digits; e.g. 5 becomes 05 and 12 stays 12.
     */
    public void setTimeToString() {
        String hours_s, minutes_s, seconds_s;
        if (hours < 10) {
            hours_s = "0" + hours;
        } else {
            hours_s = "" + hours;
        }
        if (minutes < 10) {
            minutes_s = "0" + minutes;
        } else {
            minutes_s = "" + minutes;
        }
        if (seconds < 10) {
            seconds_s = "0" + seconds;
        } else {
            seconds_s = "" + seconds;
        }

    }

    /**
     * Shows both grids together, and only when both are bound.
     */
    public void showGrids() {
        if (lvl_grid != null && bottom_grid != null) {
            lvl_grid.setVisibility(View.VISIBLE);
            bottom_grid.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Marks that a rewarded ad succeeded and its hint is still to be shown.
     */
    boolean rewardPending;

    /**
     * Called when the rewarded ad succeeds: it shows the hint, clears the pending flag and frees
     * the hint button.
     */
    public void showRewardedVdo() {
        rewardPending = true;

        loadVideo();
        if (rewardPending) {

            showHint();
            rewardPending = false;
        }
        isBtnClicked = false;
    }

    /**
     * Needs both hint views. The fade pair is created once per level (reset nulls it), with the
     * names crossed: fadeOut holds the 0-to-1 animation and fadeIn the 1-to-0 one. Each
     * animation's end starts the other on both views, so they blink every 500 ms until isHintOn is
     * cleared.
     */
    public void startHintAnimation() {
        if (tempUpperCell != null && tempBottomCell != null) {
            tempUpperCell.setBackgroundResource(R.drawable.hint_cell);
            tempBottomCell.setBackgroundResource(R.drawable.hint_cell);
            if (fadeOut == null) {
                fadeOut = getFadeIn();
                fadeIn = getFadeOut();
            }
            isHintOn = true;
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isHintOn) {
                        tempUpperCell.startAnimation(fadeOut);
                        tempBottomCell.startAnimation(fadeOut);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isHintOn) {
                        tempUpperCell.startAnimation(fadeIn);
                        tempBottomCell.startAnimation(fadeIn);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tempUpperCell.startAnimation(fadeIn);
            tempBottomCell.startAnimation(fadeIn);
        }
    }

    /**
     * Picks the first upper cell, in row-major order, that is empty, has in_use 'no' and has a
     * lower tile with the same tag_id; that cell and tile become the hint pair. If no cell
     * qualifies, the previous pair is kept.
     */
    public void updateHintViews() {
        String text = "";
        GridLayout grid_add = findViewById(R.id.bottom_grid);
        boolean is_hint_added = false;
        for (int i = 0; i < cellviews.size(); i++) {
            if (cellviews.get(i).getTag(R.string.tag_id) != null) {
                text = (String) cellviews.get(i).getTag(R.string.tag_id);
                // Once a pair has been found, the scan ends at the next tagged cell.
                if (is_hint_added) {
                    return;
                }
                for (int j = 0; j < cellTextTagList.size(); j++) {
                    LinearLayout linearLayout = (LinearLayout) grid_add.getChildAt(j);
                    TextView cellTextView = (TextView) linearLayout.getChildAt(0);
                    if (cellTextView.getTag(R.string.tag_id).equals(text)) {
                        if (cellviews.get(i).getText().equals("")) {
                            if (cellviews.get(i).getTag(R.string.in_use).equals("no")) {
                                tempBottomCell = cellTextView;
                                tempUpperCell = cellviews.get(i);
                                is_hint_added = true;
                                break;
                            }
                        }
                    }

                }
            }

        }
    }

    // <---------------LOAD VIDEO------------------>
    private void loadVideo() {}

    // <---------------SET AD------------------>
    private void setAd() {}
}
