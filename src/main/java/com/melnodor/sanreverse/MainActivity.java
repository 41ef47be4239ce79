/*
 * Runs a game on an 8-by-8 grid framed by wall cells, where a move places a stone of value 1 or -1
 * and turns over the opposing stones it brackets. Either two people take turns, or one person
 * plays against a computer search. onCreate reads three intent extras (stones to add at random,
 * the human's side and the search depth), builds the board and draws it; onClick plays the human's
 * move, and cpuTask, posted through the Handler after a delay, plays the computer's. Both paths
 * share the board `box` and field counters such as turn, flipped, row, col, dy and dx, and both
 * run on the main thread, so they never overlap. After each move check2 decides whether the next
 * side must pass or the game is over, and mm_max and mm_min choose the computer's move by a
 * depth-limited minimax that tries moves on box and restores it from box2.
 */
package com.melnodor.sanreverse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * Board coordinates are [row][column], with 0 and 9 as wall rows and columns, so playable squares
 * run from 1 to 8 in both.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * One view per board cell, in the same [row][column] layout as box, wall cells included.
     */
    ImageView[][] imgView = new ImageView[10][10];

    /**
     * Cell states: 0 empty, 1 and -1 the two sides' stones, 5 wall; show maps each value to one
     * bitmap.
     */
    int[][] box = new int[10][10];
    /**
     * Board snapshots for the search, one layer per remaining depth n, so n must stay between 1
     * and 8 to fit the third dimension of 9.
     */
    int[][][] box2 = new int[10][10][9];

    /**
     * Images for the values 1, -1, 0 and 5, in that order.
     */
    Bitmap bmp_b, bmp_w, bmp_n, bmp_k;

    /**
     * textView1 and textView2 show the counts of 1 and -1 stones; the _h views hold the ▼ marker
     * for the side to move.
     */
    TextView textView1, textView2, textView1_h, textView2_h;

    String kazu;

    /**
     * Loop counters for restoring box from box2; every search level shares them, which works
     * because each restore loop finishes before the next call.
     */
    int copyCol, copyRow;

    /**
     * Side to move: 1 or -1, starting at 1, and set to 10 once neither side can move, so the
     * checks of turn against data2 in onClick and cpuTask no longer match.
     */
    int turn = 1;

    int b_num, w_num;

    /**
     * Loop counters shared by check2, checkwin, check3 and the snapshot loops; any of these calls
     * resets them, so no caller may keep its own loop on them across such a call.
     */
    int row, col;

    /**
     * Step direction for check and check2; each value is -1, 0 or 1.
     */
    int dy, dx;

    /**
     * Move chosen by the root level of mm_max, read by cpuTask right after the search.
     */
    int best_y, best_x;

    int v;

    /**
     * From the intent extras: data1 is how many random stones to add, data2 the human's side (the
     * computer plays data2*-1), and data3 the search depth, where a negative value lets both sides
     * be played by clicks.
     */
    int data1,data2,data3;

    /**
     * Square weights for eval, indexed like box and symmetric on both axes: corners 50, the
     * squares beside a corner -17, the diagonal one -30, and the wall rows and columns 0.
     */
    int[][] box_v = {
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            {0, 50, -17, 20, 5, 5, 20, -17, 50, 0},
            {0, -17, -30, -7, -7, -7, -7, -30, -17, 0},
            {0, 20, -7, 15, 3, 3, 15, -7, 20, 0},
            {0, 5, -7, 3, 5, 5, 5, -7, 5, 0},
            {0, 5, -7, 3, 5, 5, 5, -7, 5, 0},
            {0, 20, -7, 15, 3, 3, 15, -7, 20, 0},
            {0, -17, -30, -7, -7, -7, -7, -30, -17, 0},
            {0, 50, -17, 20, 5, 5, 20, -17, 50, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
    };

    int input;

    int flag;

    /**
     * Set by check: the placed square counted once per direction that turns stones, plus each
     * turned stone, so it is 0 exactly when the move is not legal.
     */
    int flipped;

    // Context
    private final Context context = this;

    //CPUとの待ち時間のためのハンドラ
    private Handler handler = new Handler();

    //CPUとの待ち時間のためのタスク
    private Runnable cpuTask =
            new Runnable(){
                // Plays one computer move when it is the computer's turn and the depth is
                // positive, then hands the turn on, passing or ending the game as the board
                // allows.
                @Override
                public void run() {

                    /**コンピュータの手番の処理**/
                    if(turn==(data2*-1)&&data3>0){

                        // The depth is the smaller of data3 and the empty count, and the same
                        // value goes in as root depth so that mm_max records best_y and best_x; a
                        // beta of 100000 is above any score eval or eval2 can give, so the root
                        // never cuts off early.
                        mm_max((data2*-1),check3(),check3(),100000);

                        // The search leaves box as it found it, so this call is what actually
                        // places the stone and turns the bracketed ones.
                        check(best_y, best_x, (data2*-1));

                        /**描画処理呼び出し**/
                        show();

                        // The move goes to the human; if the human cannot move, the turn comes
                        // back, and if the computer cannot move either, the game is over.
                        turn*=-1;

                        if(check2(turn)==0) {
                            turn*=-1;
                            if(check2(turn)==0){
                                int checkd=checkwin();
                                // 10 matches neither side, so later clicks and posted tasks do
                                // nothing for this game.
                                turn=10;

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                if(checkd==3) {

                                    builder.setTitle(getString(R.string.winsiro));
                                }
                                else if(checkd==-3) {

                                    builder.setTitle(getString(R.string.winkuro));
                                }
                                else if(checkd==9) {

                                    builder.setTitle(getString(R.string.draw));
                                }
                                builder.setMessage(getString(R.string.mouitido));
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Moves the whole task to the background and leaves this
                                        // activity and its finished board in place.
                                        moveTaskToBack(true);
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.getWindow().getAttributes().y = 180;//構成画面が下にずれる
                                alert.show();
                            }
                            else if(check2(turn)==1){

                                // Reached when the human cannot move but the computer can, so turn
                                // is back on the computer.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(getString(R.string.messa1));
                                builder.setMessage(getString(R.string.messa2));
                                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The computer moves again only after OK, because the
                                        // dialog cannot be cancelled any other way.
                                        handler.postDelayed(cpuTask,700);
                                    }
                                });
                                builder.setCancelable(false);
                                AlertDialog alert = builder.create();
                                alert.getWindow().getAttributes().y = 180;//構成画面が下にずれる
                                alert.show();
                            }
                        }
                    }
                }
            };

    /**
     * Plays pl at (y, x) if legal: in each of the 8 directions it walks over opposing stones and,
     * when the run ends on a stone of pl, writes pl from (y, x) up to that stone. Walls stop every
     * walk before it leaves the array. Example on the opening board, pl 1 at (3,4) going down:
     * (4,4) is -1 and (5,4) is 1, so (3,4) and (4,4) become 1 and flipped is 2. An occupied target
     * or an illegal move leaves box untouched.
     */
    void check(int y,int x,int pl){

        flipped=0;

        int flag;

        if(box[y][x]==0) {

            //縦にチェック
            for (dy = -1; dy <= 1; dy++) {

                //横にチェック
                for (dx = -1; dx <= 1; dx++) {

                    // Reset per direction; it records that at least one opposing stone was passed,
                    // which a run needs before it counts.
                    flag = 0;

                    if (dy != 0 || dx != 0) {

                        int cy = y;
                        int cx = x;

                        while (true) {

                            cy = cy + dy;
                            cx = cx + dx;

                            if (cy < 0 || cx < 0 || cy > 9 || cx > 9||box[cy][cx] == 0||box[cy][cx]==5) {
                                break;
                            }

                            if(box[cy][cx]==pl*-1){
                                flag=1;
                                continue;
                            }

                            // The cell here holds a stone of pl, since empty, wall and opposing
                            // cells were handled above; with no opposing stone in between, nothing
                            // turns.
                            if(flag==1) {

                                int cy2 = y;
                                int cx2 = x;

                                // 置いたマスから自分の石の手前までを裏返す
                                while (cy2 != cy || cx2 != cx) {

                                    // The placed square is written again in each successful
                                    // direction, which is why flipped counts it more than once.
                                    box[cy2][cx2] = pl;
                                    flipped++;

                                    cy2 = cy2 + dy;
                                    cx2 = cx2 + dx;
                                }
                                break;
                            }
                            else{
                                break;
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 1 as soon as any empty square gives pl a legal move and 0 if none does, using the
     * same direction walk as check but never writing to box.
     */
    int check2(int pl){

        int flag;

        for(row=1;row<9;row++){

            for (col=1;col<9;col++){

                if(box[row][col] == 0){

                    //縦にチェック
                    for (dy = -1; dy <= 1; dy++) {

                        //横にチェック
                        for (dx = -1; dx <= 1; dx++) {

                            flag = 0;

                            if (dy != 0 || dx != 0) {

                                int cy = row;
                                int cx = col;

                                while (true) {

                                    cy = cy + dy;
                                    cx = cx + dx;

                                    if (cy < 0 || cx < 0 || cy > 9 || cx >9 ||box[cy][cx] == 0||box[cy][cx]==5) {

                                        break;
                                    }

                                    if(box[cy][cx]==pl*-1){
                                        flag=1;
                                        continue;
                                    }

                                    if(flag==1 && box[cy][cx]==pl) {
                                        return 1;
                                    }
                                    else{
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Counts stones on the 64 playing squares, num[0] for 1 and num[1] for -1, and returns 3 when
     * -1 stones outnumber 1 stones, -3 for the reverse and 9 for a tie. Example: 30 of 1 and 34 of
     * -1 returns 3.
     */
    int checkwin(){

        int[] num = {0,0};
        for (row = 1; row < 9; row++) {
            for (col = 1; col < 9; col++) {
                if(box[row][col]==1) {
                    num[0]++;
                }
                else if(box[row][col]==-1){
                    num[1]++;
                }
            }
        }
        if(num[1]>num[0]){
            return 3;
        }
        else if(num[1]<num[0]) {
            return -3;
        }
        else{
            return 9;
        }

    }

    /**
     * Maximizing level of the search for pl: n is the remaining depth, max the root depth, and
     * beta the bound from the calling mm_min; once the best score reaches beta, this level stops
     * trying moves, because that caller already holds a result no higher. It returns the best
     * score found, and at the root (n == max) records the square of each improving move in best_y
     * and best_x.
     */
    int mm_max(int pl,int n,int max,int beta){

        // Leaf scoring depends on the root depth. A search whose root depth equals data3 scores by
        // square weights. A shorter one, which check3 gives only when fewer empty squares remain
        // than data3, scores by plain stone difference. Both score for the side opposite their
        // argument, so pl*-1 scores this leaf for pl, the maximizing side.
        if (n == 0) {
            if(max==data3) {

                return eval(pl*-1);
            }
            else{
                return eval2(pl*-1);
            }
        }

        //現在の盤面をコピーしておく
        for (row = 1; row < 9; row++) {
            for (col = 1; col < 9; col++) {
                // Snapshot of box in this depth's layer; check plays each tried move onto box, so
                // the board is copied back from here after every child.
                box2[row][col][n] = box[row][col];
            }
        }

        // Below any score eval or eval2 can return.
        int max_eval = -100000;

        int numPut = 0;

        // pl has no legal move, so the turn passes to the other side at one less depth, and that
        // single result is this level's score.
        if (check2(pl) == 0){

            int maxk = mm_min(pl*-1,n - 1,max, -100000);

            //盤面を復元する
            for (copyRow = 1; copyRow < 9; copyRow++) {
                for (copyCol = 1; copyCol < 9; copyCol++) {
                    box[copyRow][copyCol] = box2[copyRow][copyCol][n];
                }
            }

            if(maxk > max_eval){
                max_eval=maxk;

            }

            return max_eval;
        }

        //それぞれのマスを周回する
        for (int y = 1; y < 9; y++) {
            for (int x = 1; x < 9; x++) {
                //(x,y)が空きマスの場合のみ操作を行う
                if (box[y][x] == 0) {

                    //ひっくり返すことができるかチェック
                    flipped=0;
                    // check places the stone on box when the move is legal; when flipped stays 0
                    // nothing was written, so no restore is needed.
                    check(y,x, pl);
                    if(flipped>0) {

                        int maxk;

                        //1回目のループの場合
                        if (numPut == 0) {
                            // numPut stays 0 until a child improves max_eval, so the first scored
                            // child gets a bound no score reaches and is searched in full; later
                            // ones get max_eval, letting mm_min stop once it finds a reply at or
                            // below it, since that move cannot raise max_eval.
                            maxk = mm_min(pl*-1,n - 1,max, -1000000);
                        }

                        //2回目以降のループの場合
                        else {
                            maxk = mm_min(pl*-1,n - 1,max, max_eval);
                        }

                        //盤面を復元する
                        for (copyRow = 1; copyRow < 9; copyRow++) {
                            for (copyCol = 1; copyCol < 9; copyCol++) {
                                box[copyRow][copyCol] = box2[copyRow][copyCol][n];
                            }
                        }

                        // numPut counts improvements, not legal moves; it only decides whether
                        // later children get max_eval as their bound.
                        if (maxk > max_eval) {

                            //numPutをインクリメント
                            numPut++;

                            // 再帰の深さが元の深さと等しい場合
                            if (n == max) {

                                // Only the root level writes the chosen move, so deeper levels
                                // never overwrite it.
                                best_y = y;
                                best_x = x;
                            }

                            max_eval = maxk;
                        }

                        // The calling mm_min will not take a value above its current minimum, so
                        // the remaining moves need not be tried. Example: with a caller minimum of
                        // 12, this level returns 15 as soon as it reaches 15.
                        if (beta <= max_eval) {
                            return max_eval;
                        }
                    }
                }
            }
        }

        return max_eval;

    }

    //プレイヤーの着手を評価

    int mm_min(int pl,int n,int max,int beta) {

        // mm_min mirrors mm_max for the side that minimizes the score: leaves call eval(pl) and
        // eval2(pl) directly because pl here is the opponent of the maximizing side, a pass hands
        // over to mm_max, and the level stops once min_eval is at or below beta, the value the
        // calling mm_max already holds.
        if (n == 0) {

            if(max==data3) {

                return eval(pl);
            }
            else{
                return eval2(pl);
            }
        }

        //現在の盤面をコピーしておく
        for (row = 1; row < 9; row++) {
            for (col = 1; col < 9; col++) {
                box2[row][col][n] = box[row][col];
            }
        }

        // Above any score eval or eval2 can return.
        int min_eval = 100000;

        int numPut = 0;

        if (check2(pl) == 0){

            int mink = mm_max(pl*-1,n - 1,max, 1000000);

            //盤面を復元する
            for (copyRow = 1; copyRow < 9; copyRow++) {
                for (copyCol = 1; copyCol < 9; copyCol++) {
                    box[copyRow][copyCol] = box2[copyRow][copyCol][n];
                }
            }

            if(mink < min_eval){
                min_eval=mink;

            }

            return min_eval;
        }

        for (int y = 1; y < 9; y++) {
            for (int x = 1; x < 9; x++) {
                //(x,y)が空きマスの場合のみ操作を行う
                if (box[y][x] == 0) {

                    //ひっくり返すことができるかチェック
                    flipped=0;
                    check(y,x, pl);
                    if(flipped>0) {

                        int mink;

                        //1回目のループの場合
                        if (numPut == 0) {
                            // The first scored child gets a bound no score reaches; later ones get
                            // min_eval, so mm_max stops once it finds a reply at or above it.
                            mink = mm_max(pl*-1,n - 1,max, 1000000);
                        }

                        //2回目以降のループの場合
                        else {
                            mink = mm_max(pl*-1,n - 1,max, min_eval);
                        }

                        //盤面を復元する
                        for (copyRow = 1; copyRow < 9; copyRow++) {
                            for (copyCol = 1; copyCol < 9; copyCol++) {
                                box[copyRow][copyCol] = box2[copyRow][copyCol][n];
                            }
                        }

                        if (mink < min_eval) {

                            //numPutをインクリメント
                            numPut++;
                            min_eval = mink;

                        }

                        if (min_eval <= beta) {
                            return min_eval;
                        }
                    }
                }

            }
        }

        return min_eval;
    }

    /**
     * Counts empty squares row by row and returns data3 as soon as the count exceeds it, so the
     * result is the smaller of data3 and the empty count. Example: data3 of 4 with 3 empty squares
     * gives 3, which makes the root depth differ from data3, so the leaves score with eval2.
     */
    int check3() {

        int numPut = 0;

        for (row = 1; row < 9; row++) {
            for (col = 1; col < 9; col++) {
                if(box[row][col]==0){
                    numPut++;
                }
                if(numPut>data3){
                    return data3;
                }
            }
        }

        return numPut;
    }

    /**
     * Weighted sum of box_v times the stone values. When pl is negative the sum counts for side 1;
     * otherwise it is negated to count for side -1. The loops stay within 1 to 8, so wall cells,
     * valued 5, add nothing. Example with pl -1: a 1 stone on a corner adds 50, and a -1 stone on
     * (2,2) adds 30, since -30 times -1 is positive.
     */
    int eval(int pl){

        int eval=0;

        for (int row=1;row<9;row++){
            for (int col=1;col<9;col++){
                eval+=pl<0 ? box_v[row][col]*box[row][col] : box_v[row][col]*box[row][col]*-1;
            }
        }

        return eval;
    }

    /**
     * Plain stone difference under the same sign rule: with 10 stones of 1 and 7 of -1, eval2(-1)
     * is 3 and eval2(1) is -3.
     */
    int eval2(int pl){

        int eval=0;

        for (int row=1;row<9;row++){
            for (int col=1;col<9;col++){
                eval+=pl<0 ? box[row][col] : box[row][col]*-1;
            }
        }

        return eval;
    }

    /**
     * Redraws every cell from box, walls included, recounts b_num and w_num for the two counters,
     * and moves the ▼ marker. The marker goes to the side opposite turn, because callers draw
     * after a move but before flipping turn.
     */
    void show(){

        b_num = 0;
        w_num = 0;

        for(int i=0;i<10;i++){

            for(int j=0;j<10;j++){

                if (box[i][j]==0){

                    imgView[i][j].setImageBitmap(bmp_n);
                }
                else if(box[i][j]==1){

                    imgView[i][j].setImageBitmap(bmp_b);
                    b_num++;
                }
                else if(box[i][j]==-1){

                    imgView[i][j].setImageBitmap(bmp_w);
                    w_num++;
                }
                else if(box[i][j]==5){

                    imgView[i][j].setImageBitmap(bmp_k);
                }
                imgView[i][j].invalidate();
            }
        }

        kazu = Integer.toString(b_num);
        textView1.setText(kazu);

        kazu = Integer.toString(w_num);
        textView2.setText(kazu);

        textView1.invalidate();
        textView2.invalidate();

        if(turn==1){

            textView1_h.setText("　");
            textView1_h.invalidate();

            textView2_h.setText("▼");
            textView2_h.invalidate();

        }
        else{

            textView2_h.setText("　");
            textView2_h.invalidate();

            textView1_h.setText("▼");
            textView1_h.invalidate();

        }

    }

    //activity管理
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //画面を縦向きにする
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // activity_mainレイアウトをViewに設定
        setContentView(R.layout.activity_main);

        //インテント取得
        Intent intent = getIntent();

        //データ取得
        data1 = intent.getIntExtra("data",0);
        data2 = intent.getIntExtra("turn",0);
        data3 = intent.getIntExtra("cpu",0);

        //リソース取得
        Resources resources = this.getResources();

        //画像1の利用
        bmp_b = BitmapFactory.decodeResource(resources, R.drawable.black);

        //画像2の利用
        bmp_w = BitmapFactory.decodeResource(resources, R.drawable.white);

        //画像3の利用
        bmp_n = BitmapFactory.decodeResource(resources, R.drawable.back);

        //　画像4の利用
        bmp_k = BitmapFactory.decodeResource(resources, R.drawable.wall);

        //画像とクリックを紐づけ
        imgView[0][0] =(ImageView)findViewById(R.id.img00);
        imgView[0][1] =(ImageView)findViewById(R.id.img01);
        imgView[0][2] =(ImageView)findViewById(R.id.img02);
        imgView[0][3] =(ImageView)findViewById(R.id.img03);
        imgView[0][4] =(ImageView)findViewById(R.id.img04);
        imgView[0][5] =(ImageView)findViewById(R.id.img05);
        imgView[0][6] =(ImageView)findViewById(R.id.img06);
        imgView[0][7] =(ImageView)findViewById(R.id.img07);
        imgView[0][8] =(ImageView)findViewById(R.id.img08);
        imgView[0][9] =(ImageView)findViewById(R.id.img09);

        imgView[1][0] =(ImageView)findViewById(R.id.img10);
        imgView[1][1] =(ImageView)findViewById(R.id.img11);
        imgView[1][2] =(ImageView)findViewById(R.id.img12);
        imgView[1][3] =(ImageView)findViewById(R.id.img13);
        imgView[1][4] =(ImageView)findViewById(R.id.img14);
        imgView[1][5] =(ImageView)findViewById(R.id.img15);
        imgView[1][6] =(ImageView)findViewById(R.id.img16);
        imgView[1][7] =(ImageView)findViewById(R.id.img17);
        imgView[1][8] =(ImageView)findViewById(R.id.img18);
        imgView[1][9] =(ImageView)findViewById(R.id.img19);

        imgView[2][0] =(ImageView)findViewById(R.id.img20);
        imgView[2][1] =(ImageView)findViewById(R.id.img21);
        imgView[2][2] =(ImageView)findViewById(R.id.img22);
        imgView[2][3] =(ImageView)findViewById(R.id.img23);
        imgView[2][4] =(ImageView)findViewById(R.id.img24);
        imgView[2][5] =(ImageView)findViewById(R.id.img25);
        imgView[2][6] =(ImageView)findViewById(R.id.img26);
        imgView[2][7] =(ImageView)findViewById(R.id.img27);
        imgView[2][8] =(ImageView)findViewById(R.id.img28);
        imgView[2][9] =(ImageView)findViewById(R.id.img29);

        imgView[3][0] =(ImageView)findViewById(R.id.img30);
        imgView[3][1] =(ImageView)findViewById(R.id.img31);
        imgView[3][2] =(ImageView)findViewById(R.id.img32);
        imgView[3][3] =(ImageView)findViewById(R.id.img33);
        imgView[3][4] =(ImageView)findViewById(R.id.img34);
        imgView[3][5] =(ImageView)findViewById(R.id.img35);
        imgView[3][6] =(ImageView)findViewById(R.id.img36);
        imgView[3][7] =(ImageView)findViewById(R.id.img37);
        imgView[3][8] =(ImageView)findViewById(R.id.img38);
        imgView[3][9] =(ImageView)findViewById(R.id.img39);

        imgView[4][0] =(ImageView)findViewById(R.id.img40);
        imgView[4][1] =(ImageView)findViewById(R.id.img41);
        imgView[4][2] =(ImageView)findViewById(R.id.img42);
        imgView[4][3] =(ImageView)findViewById(R.id.img43);
        imgView[4][4] =(ImageView)findViewById(R.id.img44);
        imgView[4][5] =(ImageView)findViewById(R.id.img45);
        imgView[4][6] =(ImageView)findViewById(R.id.img46);
        imgView[4][7] =(ImageView)findViewById(R.id.img47);
        imgView[4][8] =(ImageView)findViewById(R.id.img48);
        imgView[4][9] =(ImageView)findViewById(R.id.img49);

        imgView[5][0] =(ImageView)findViewById(R.id.img50);
        imgView[5][1] =(ImageView)findViewById(R.id.img51);
        imgView[5][2] =(ImageView)findViewById(R.id.img52);
        imgView[5][3] =(ImageView)findViewById(R.id.img53);
        imgView[5][4] =(ImageView)findViewById(R.id.img54);
        imgView[5][5] =(ImageView)findViewById(R.id.img55);
        imgView[5][6] =(ImageView)findViewById(R.id.img56);
        imgView[5][7] =(ImageView)findViewById(R.id.img57);
        imgView[5][8] =(ImageView)findViewById(R.id.img58);
        imgView[5][9] =(ImageView)findViewById(R.id.img59);

        imgView[6][0] =(ImageView)findViewById(R.id.img60);
        imgView[6][1] =(ImageView)findViewById(R.id.img61);
        imgView[6][2] =(ImageView)findViewById(R.id.img62);
        imgView[6][3] =(ImageView)findViewById(R.id.img63);
        imgView[6][4] =(ImageView)findViewById(R.id.img64);
        imgView[6][5] =(ImageView)findViewById(R.id.img65);
        imgView[6][6] =(ImageView)findViewById(R.id.img66);
        imgView[6][7] =(ImageView)findViewById(R.id.img67);
        imgView[6][8] =(ImageView)findViewById(R.id.img68);
        imgView[6][9] =(ImageView)findViewById(R.id.img69);

        imgView[7][0] =(ImageView)findViewById(R.id.img70);
        imgView[7][1] =(ImageView)findViewById(R.id.img71);
        imgView[7][2] =(ImageView)findViewById(R.id.img72);
        imgView[7][3] =(ImageView)findViewById(R.id.img73);
        imgView[7][4] =(ImageView)findViewById(R.id.img74);
        imgView[7][5] =(ImageView)findViewById(R.id.img75);
        imgView[7][6] =(ImageView)findViewById(R.id.img76);
        imgView[7][7] =(ImageView)findViewById(R.id.img77);
        imgView[7][8] =(ImageView)findViewById(R.id.img78);
        imgView[7][9] =(ImageView)findViewById(R.id.img79);

        imgView[8][0] =(ImageView)findViewById(R.id.img80);
        imgView[8][1] =(ImageView)findViewById(R.id.img81);
        imgView[8][2] =(ImageView)findViewById(R.id.img82);
        imgView[8][3] =(ImageView)findViewById(R.id.img83);
        imgView[8][4] =(ImageView)findViewById(R.id.img84);
        imgView[8][5] =(ImageView)findViewById(R.id.img85);
        imgView[8][6] =(ImageView)findViewById(R.id.img86);
        imgView[8][7] =(ImageView)findViewById(R.id.img87);
        imgView[8][8] =(ImageView)findViewById(R.id.img88);
        imgView[8][9] =(ImageView)findViewById(R.id.img89);

        imgView[9][0] =(ImageView)findViewById(R.id.img90);
        imgView[9][1] =(ImageView)findViewById(R.id.img91);
        imgView[9][2] =(ImageView)findViewById(R.id.img92);
        imgView[9][3] =(ImageView)findViewById(R.id.img93);
        imgView[9][4] =(ImageView)findViewById(R.id.img94);
        imgView[9][5] =(ImageView)findViewById(R.id.img95);
        imgView[9][6] =(ImageView)findViewById(R.id.img96);
        imgView[9][7] =(ImageView)findViewById(R.id.img97);
        imgView[9][8] =(ImageView)findViewById(R.id.img98);
        imgView[9][9] =(ImageView)findViewById(R.id.img99);

        //数値表示とプレイヤー
        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);
        textView1_h = (TextView) findViewById(R.id.text1_h);
        textView2_h = (TextView) findViewById(R.id.text2_h);

        //全マスにクリックリスナーをセット
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Wall cells get the listener too; a click on one fails check's empty test and is
                // reported as an illegal move.
                imgView[i][j].setOnClickListener(MainActivity.this);

            }
        }

        //盤面の初期化
        for(int y=0;y<10;y++){
            for (int x=0;x<10;x++){
                // Row and column 0 and 9 become walls (5), which stop every direction walk before
                // it leaves the array.
                if(y==0||x==0||y==9||x==9){
                    box[y][x] = 5;
                }
                else{
                    box[y][x] = 0;
                }
            }
        }
        // Four-stone start in the centre, with -1 on one diagonal and 1 on the other.
        box[4][4]=-1;
        box[5][5]=-1;
        box[5][4]=1;
        box[4][5]=1;

        //ランダムに石を配置

        int cnt=0;

        // data1 is raised for each pick that lands on an occupied square, so the loop runs until
        // data1's original number of stones is placed; that number must be at most 60, the empty
        // squares here, or the loop cannot end.
        while(cnt<data1){

            Random rand = new Random();

            // Picks fall only in 1 to 8, never on walls, and each stone's side is chosen with even
            // odds.
            int x = rand.nextInt(8)+1;
            int y = rand.nextInt(8)+1;

            if(box[y][x]==0){

                if(rand.nextInt(2) == 1) {

                    box[y][x] = 1;
                }
                else{

                    box[y][x] = -1;
                }

            }
            else{
                data1++;
            }

            cnt++;

        }

        show();

        // show marks the side opposite turn, which fits after a move but not before the first, so
        // the marker is set here for side 1 to move.
        if(turn==1){
            textView1_h.setText("▼");
            textView1_h.invalidate();

            textView2_h.setText("　");
            textView2_h.invalidate();
        }

        if(turn==(data2*-1)){

            // When the human plays -1, the computer moves first, after two seconds.
            handler.postDelayed(cpuTask,2000);
        }

    }

    //クリックされた時の処理をまとめて行う
    @Override
    public void onClick(View v) {

        // Clicks count only on the human's turn, or on any turn when data3 is negative and both
        // sides are played by hand.
        if(turn==data2||data3<0) {

            //IDで判別
            int id = v.getId();

            //IDを文字に
            String name = getResources().getResourceEntryName(id);

            //文字を分ける
            String idx = name.substring(name.length() - 1);

            //配列の番号を取得
            String idy = name.substring(name.length() - 2,name.length() - 1);

            //文字から数値に
            int ix = Integer.parseInt(idx);
            // Row and column come from the last two characters of the view's resource entry name:
            // img37 gives iy 3 and ix 7, matching imgView[3][7].
            int iy = Integer.parseInt(idy);

            //対応する場所をクリックしたとき
            if(data3<0){

                // With data3 negative the stone belongs to whoever is to move; otherwise it always
                // belongs to the human's side.
                check(iy,ix,turn);
            }
            else {
                check(iy, ix, data2);
            }

            if(flipped==0) {

                Toast.makeText(this, getString(R.string.messa3), Toast.LENGTH_SHORT).show();

                // This flip and the one after show cancel out, so the same side keeps the move,
                // and show, which marks the side opposite turn, marks that side.
                turn*=-1;

            }

            /**描画処理**/
            show();

            turn*=-1;

            // Pass and game-end handling as in cpuTask; the message below depends on which side,
            // in turn, keeps the move after the other passes.
            if(check2(turn)==0) {
                turn*=-1;
                if(check2(turn)==0){
                    int checkd=checkwin();
                    turn=10;

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    if(checkd==3) {

                        builder.setTitle(getString(R.string.winsiro));
                    }
                    else if(checkd==-3) {

                        builder.setTitle(getString(R.string.winkuro));
                    }
                    else if(checkd==9) {

                        builder.setTitle(getString(R.string.draw));
                    }

                    builder.setMessage(getString(R.string.mouitido));
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            moveTaskToBack(true);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.getWindow().getAttributes().y = 180;//構成画面が下にずれる
                    alert.show();
                }
                else if(check2(turn)==1){

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.messa4));

                    if(turn==-1) {

                        builder.setMessage(getString(R.string.messa5));
                    }
                    if(turn==1){

                        builder.setMessage(getString(R.string.messa6));
                    }
                    builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.getWindow().getAttributes().y = 180;//構成画面が下にずれる
                    alert.show();
                }
            }
        }

        if(data3<0){

            handler.postDelayed(cpuTask,70) ;
        }
        else if(flipped!=0){

            // After a legal move against the computer, its reply is scheduled 700 ms later; if the
            // computer had to pass, turn is back on the human and cpuTask's guard keeps it from
            // moving.
            handler.postDelayed(cpuTask,700) ;
        }

    }

}
