/*
 * Runs the whole game on a SurfaceView: GameThread calls update() then draw() each frame, and
 * touch events change the state. Three flags form a phase machine: ready shows the scoreboard,
 * countdown shows the ticker, running moves the sprites, and all three false is the game-over
 * screen. surfaceCreated() builds every sprite and the sound pool and starts the thread;
 * surfaceDestroyed() stops it and saves the best score. Sprite positions and bounds share one
 * coordinate space that draw() scales to the view.
 */
package velleza.angrytrack;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

 public class GameView extends SurfaceView implements  SurfaceHolder.Callback {
    /** The thread that actually draws the animation */
    private GameThread thread;
    private LeftWall leftWall;
    private RightWall rightWall;

    /**
     * ready starts true and is only ever set false, so the scoreboard and countdown phases happen
     * once per view.
     */
    private boolean running = false;

    /**
     * Coins picked up in the current run; added to distance for the score shown while playing and
     * cleared on restart.
     */
    private int coins = 0;
    private Player player;
    private Road road;
    private Ticker ticker;
    private Car car;
    private Coin coin;
    private Barrier barrier;
    private Truck mini;
    private Scoreboard scoreboard;
    private boolean countdown = false;
    private boolean ready = true;

    private SoundPool soundPool;

    private int crashSound;
    private int carSound;
    private int coinSound;

    /**
     * tapCount counts taps on the game-over screen, where a restart needs two; playCount counts
     * boosts started, and the Tap To Play hint shows only while it is 0.
     */
    private int tapCount = 0;
    private int playCount = 0;
    private int score = 0;
    /**
     * Highest distance seen, loaded from preferences in the constructor and written back when the
     * surface is destroyed.
     */
    private int bestScore = 0;

    private static SharedPreferences prefs;
    private String highScoreKey = "highscore";

    public GameView(Context context) {
        super(context);
        prefs = context.getSharedPreferences( "velleza.AngryTrack", Context.MODE_PRIVATE);
        bestScore = prefs.getInt(highScoreKey, 0);

        getHolder().addCallback(this);




        // Started in surfaceCreated. A Thread can be started only once, so surfaceCreated makes a
        // new one once this has ended.
        thread = new GameThread(getHolder(), this);


        setFocusable(true);

    }



    /**
     * Tests the player's rectangle against each hazard, both walls and the coin, all in sprite
     * coordinates. Every crash plays the crash sound and stops the run by clearing running, the
     * road and the sprites' flags plus boost and braking, which sends the next frame to game over.
     * Bounds are taken once before the tests and each test is independent, so two hazards hit in
     * one frame play the sound twice.
     */
    public void checkCollisions(){

        Rect miniBounds = mini.getBounds();
        Rect carBounds = car.getBounds();
        Rect barrierBounds = barrier.getBounds();
        Rect playerBounds = player.getBounds();
        Rect coinBounds = coin.getBounds();
        Rect leftWallBounds = leftWall.getBounds();
        Rect rightWallBounds = rightWall.getBounds();

        if(Rect.intersects(rightWallBounds, playerBounds)) {
            soundPool.play(crashSound, 1, 1, 0, 0, 1.5f);
            running = false;
            barrier.setActive(false);
            car.setActive(false);
            mini.setActive(false);
            player.setBraking(false);
            coin.setActive(false);
            road.setRunning(false);
            player.setBoosted(false);
            rightWall.setActive(false);
            leftWall.setActive(false);
        }

     if(Rect.intersects(leftWallBounds, playerBounds)) {
            soundPool.play(crashSound, 1, 1, 0, 0, 1.5f);
            running = false;
            barrier.setActive(false);
            car.setActive(false);
            mini.setActive(false);
            player.setBraking(false);
            coin.setActive(false);
            road.setRunning(false);
            player.setBoosted(false);
            leftWall.setActive(false);
        }
        // A coin hit is not a crash: the coin jumps back above view and the count goes up, even in
        // a frame where a crash also happened.
        if(Rect.intersects(playerBounds, coinBounds)) {
            soundPool.play(coinSound, 1, 1, 0, 0, 1.5f);
            coin.respawn();
            coins++;
        }

        // Truck collision

        if(Rect.intersects(miniBounds, playerBounds)) {
            soundPool.play(crashSound, 1, 1, 0, 0, 1.5f);
            running = false;
            barrier.setActive(false);
            car.setActive(false);
            mini.setActive(false);
            player.setBraking(false);
            coin.setActive(false);
            road.setRunning(false);
            player.setBoosted(false);
        }

        // Car Collision

        if(Rect.intersects(carBounds, playerBounds)) {
            soundPool.play(crashSound, 1, 1, 0, 0, 1.5f);
            player.setBoosted(false);
            running = false;
            barrier.setActive(false);
            car.setActive(false);
            mini.setActive(false);
            player.setBraking(false);
            coin.setActive(false);
            road.setRunning(false);
            player.setBoosted(false);
        }

        if(Rect.intersects(barrierBounds, playerBounds)) {
            soundPool.play(crashSound, 1, 1, 0, 0, 1.5f);
            running = false;
            barrier.setActive(false);
            car.setActive(false);
            mini.setActive(false);
            player.setBraking(false);
            road.setRunning(false);
            player.setBoosted(false);
            coin.setActive(false);
        }

    }

    /**
     * Called once per frame by the game thread. It advances the phase counters, and only while the
     * run is live and boosted does it set tier speeds, move every sprite and check collisions.
     */
    public void update(){
        // bestScore tracks distance alone, while the score shown during play adds coins.
        score = player.getDistance();

        if(score > bestScore){
            bestScore = score;
        }



        if(ready && !countdown && !running) {
        scoreboard.tick();
        // The scoreboard stays up for 21 frames, about 0.7 s at the thread's 30 fps target, then
        // the countdown starts.
        if (scoreboard.getCounter() > 20){
            ready = false;
            countdown = true;
            ticker.setActive(false);


        }



        }




            if(countdown == true && running == false){
                    ticker.tick();
                // After 101 ticker frames the run starts: road, traffic and braking switch on, but
                // nothing moves until a tap sets the player boosted.
                if (ticker.getCount() > 100){
                    running = true;
                    countdown = false;
                    ready = false;
                    ticker.setActive(false);
                    road.setRunning(true);
                     car.setActive(true);
                     player.setBraking(true);
                     mini.setActive(true);
                     barrier.setActive(true);

                   }

            }


        // Every check must pass, so after a crash or before the first tap the frame stays frozen.
        if( player.isBoosted() == true && running == true && road.isRunning()==true && car.isActive()==true && barrier.isActive()==true && player.isBraking()==true) {
            road.move();
            // Base speeds are set first and each distance tier below overwrites some of them; the
            // checks are not chained with else, so every tier reached applies in order and the
            // last wins. At distance 900 that gives road 18, coin 17, car 15, barrier 30, mini 25
            // and walls 15; from 1200 the barrier drops to 28.
            road.setSpeed(12);
            coin.setSpeed(12);
            car.speed = 10;
            barrier.speed = 22;
            mini.speed= 16;
            leftWall.speed = 8;
            rightWall.speed = 8;

            // The engine sound plays on frames where the road's y is a multiple of 800, for
            // example 0 or -800.
            if(road.y % 800 == 0)
                soundPool.play(carSound, 1, 1, 0, 0, 1.5f);

            if(player.getDistance() >= 80){
                road.setSpeed(12);

                coin.setSpeed(11);


                car.speed = 12;

                barrier.speed = 20;

                mini.speed = 18;
                leftWall.speed = 7;
                rightWall.speed = 7;

            }
            if(player.getDistance() >= 250){
                road.setSpeed(14);

                car.speed = 13;

                barrier.speed = 22;

                mini.speed = 19;
                coin.setSpeed(14);
                leftWall.speed = 10;
                rightWall.speed = 10;

            }
            if(player.getDistance() >= 850){
                road.setSpeed(18);
                coin.setSpeed(17);
                car.speed = 15;

                barrier.speed = 30;

                mini.speed = 25;
                leftWall.speed = 15;
                rightWall.speed = 15;

            }
            if(player.getDistance() >= 1200){
                barrier.speed = 28;

            }
            if(player.getDistance() >= 1500){
                road.setSpeed(18);
                coin.setSpeed(18);
                leftWall.speed = 18;
                rightWall.speed = 18;

            }
            if(player.getDistance() >= 2000){
                road.setSpeed(25);
                coin.setSpeed(27);
                leftWall.speed = 25;
                rightWall.speed = 26;

            }



            // Sprites move before collisions are checked, so hits are tested at this frame's new
            // positions.
            car.move();
            mini.move();
            barrier.move();
            player.update();
            coin.move();
            leftWall.move();
            rightWall.move();
            checkCollisions();
        }




    }
        @Override
    public void draw(Canvas canvas){
            // The road is drawn in a 230 by 330 space stretched to the view, then the save is
            // restored so the next scale starts from pixels.
            float scalefactorX = getWidth()/(62.0f+168.0f);
        float scalefactorY = getHeight()/(100.0f+230.0f);
        if (canvas!=null){
            final int savedState = canvas.save();
            canvas.scale(scalefactorX,scalefactorY);
            road.draw(canvas);
            canvas.restoreToCount(savedState);

            if(running == true && car.isActive()==true && barrier.isActive()==true && player.isBraking()==true && mini.isActive()==true && road.isRunning()==true) {

                // getWidth() / 12 is integer division before dividing by 31, so sprite space is
                // about 372 by 660; on a 1080-pixel width, 1080 / 12 = 90 and 90 / 31 gives about
                // 2.9.
                scalefactorX = getWidth() / 12 / 31.0f;
                scalefactorY = getHeight() / 12 / 55.0f;
                canvas.scale(scalefactorX, scalefactorY);
                car.draw(canvas);
                mini.draw(canvas);
                barrier.draw(canvas);
                player.draw(canvas);
                leftWall.draw(canvas);
                rightWall.draw(canvas);
                coin.draw(canvas);
                // Restoring to the first save drops the sprite scale, so the text is placed in raw
                // pixels.
                canvas.restoreToCount(savedState);
                Paint paint = new Paint();

                paint.setColor(Color.GREEN);
                paint.setTextSize(35);
                canvas.drawText("Score=" + (player.getDistance()+coins), 15, 40, paint);
                canvas.drawText("Coin=" + coins, 15, 80, paint);

                if (playCount == 0) {
                    paint.setTextSize(40);
                    paint.setColor(Color.WHITE);
                    canvas.drawText("Tap To Play", 85, 280, paint);
                    paint.setColor(Color.YELLOW);
                    canvas.drawText("Best=" + bestScore, 85, 330, paint);
                }


            }else if(running == false && countdown == false && ready == false){
                        // Game-over phase with all three flags false: only barrier, truck, car and
                        // player are drawn, frozen where the crash left them, with the result text
                        // drawn over them in pixels.
                        scalefactorX = getWidth() / 12 / 31.0f;
                        scalefactorY = getHeight() / 12 / 55.0f;
                        canvas.scale(scalefactorX, scalefactorY);
                        barrier.draw(canvas);
                        mini.draw(canvas);
                        car.draw(canvas);
                        player.draw(canvas);

                canvas.restoreToCount(savedState);
                Paint paint = new Paint();


                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPaint(paint);

                paint.setTextSize(35);
                paint.setColor(Color.CYAN);
                canvas.drawText("Tap To Play Again", 40, 100, paint);
                paint.setColor(Color.RED);
                canvas.drawText("GAME OVER", 75, 200, paint);
                paint.setColor(Color.GREEN);
                // The game-over score is distance alone, without coins.
                canvas.drawText("Yourscore=" + player.getDistance(), 53, 240, paint);
                canvas.drawText("coin=" +coins, 104, 285, paint);
                paint.setColor(Color.YELLOW);
                canvas.drawText("BestScore=" + bestScore, 52, 330 , paint);


            }


            else if(countdown == true && running == false && ready == false){
             // Countdown phase: the ticker image is stretched from a 364 by 461 space to the view.
             scalefactorX = getWidth()/364.0f;
            scalefactorY = getHeight()/461.0f;
            int tickerState = canvas.save();
            canvas.scale(scalefactorX, scalefactorY);
            ticker.draw(canvas);
                canvas.restoreToCount(tickerState);}

            else if(ready == true && countdown == false && running == false){
                // Ready phase at start-up: the scoreboard image is stretched from a 354 by 448
                // space.
                scalefactorX = getWidth()/354.0f;
                scalefactorY = getHeight()/448.0f;
                canvas.save();
                canvas.scale(scalefactorX, scalefactorY);
                scoreboard.draw(canvas);

            }

        }







    }
    @Override
    public boolean onTouchEvent(MotionEvent e ) {
        // Touch handling by phase: while running and not boosted a tap starts motion, on the
        // game-over screen taps count toward a restart, and any other press steers.
        if(e.getAction() == MotionEvent.ACTION_DOWN){
            if( player.isBoosted() == false && running == true && road.isRunning()==true && car.isActive()==true && barrier.isActive()==true && player.isBraking()==true) {


                // Boost is what lets update() move the world; tapCount is cleared so the next game
                // over needs two fresh taps.
                player.setBoosted(true);
                tapCount = 0;
                playCount += 1;


            }else if(running == false && countdown == false && ready == false && player.isBoosted() == false){



                tapCount ++;

                // The second tap restarts: flags come back on, distance and coins go to 0 and
                // sprites go to fixed start spots, but the player stays unboosted, so one more tap
                // is needed before anything moves.
                if(tapCount == 2){

                    running = true;
                    player.setBraking(true);
                    mini.setActive(true);
                    car.setActive(true);
                    barrier.setActive(true);
                    road.setRunning(true);
                    player.reset();
                    coins = 0;

                    car.setPosition(60 , -400);
                    mini.setPosition(300 , -1000);
                    barrier.setPosition(150 , -8000);
                    coin.x = 200;
                    coin.y = -100;
                    leftWall.setPosition(-45 , 150);
                    rightWall.setPosition(285,-800);
                    GameView gameView = new GameView(this.getContext());
                }

            }else
                player.setPressed(true);
            return true;
        }

        if(e.getAction() ==  MotionEvent.ACTION_UP){
            player.setPressed(false);
        }
        return super.onTouchEvent(e);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // empty

    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // All sprites and the sound pool are rebuilt each time the surface is created, so their
        // positions and counters restart while the view's own flags, coins and scores persist.
        leftWall = new LeftWall(BitmapFactory.decodeResource(getResources(), R.drawable.wall));
        rightWall = new RightWall(BitmapFactory.decodeResource(getResources(), R.drawable.wall1));
        road = new Road(BitmapFactory.decodeResource(getResources(), R.drawable.road));
        ticker = new Ticker(BitmapFactory.decodeResource(getResources(), R.drawable.ngames));
        car = new Car(BitmapFactory.decodeResource(getResources(), R.drawable.cal));
        mini = new Truck(BitmapFactory.decodeResource(getResources(), R.drawable.mini));
        barrier = new Barrier(BitmapFactory.decodeResource(getResources(), R.drawable.redg));
        player = new Player(BitmapFactory.decodeResource(getResources(), R.drawable.red));
        coin  = new Coin(BitmapFactory.decodeResource(getResources(), R.drawable.coin));
        scoreboard = new Scoreboard(BitmapFactory.decodeResource(getResources(), R.drawable.board));

        // Up to 10 streams play at once; the returned sound ids are kept for later play() calls.
        soundPool = new SoundPool(10,  AudioManager.STREAM_MUSIC,0);
        crashSound = soundPool.load(getContext(), R.raw.a,1);
        carSound = soundPool.load(getContext(), R.raw.car,1);
        coinSound = soundPool.load(getContext(), R.raw.coin,1);

        if (thread.getState() == Thread.State.TERMINATED) {
            thread = new GameThread(getHolder(), this);
        }
        thread.setRunning(true);
        thread.start();

    }

    /**
     * Necessary public method that is called just before the surface is destoyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop body runs exactly once, since retry is set false at its end whatever happens.
        boolean retry = true;
        while (retry) {
            checkCollisions();

            try {
                thread.setRunning(false);
                // join() waits for the render loop to exit, so the pool is released only after the
                // thread can no longer play sounds.
                thread.join();
                soundPool.release();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // commit() writes the best score synchronously before the surface goes away.
            prefs.edit().putInt(highScoreKey, bestScore).commit();
            retry = false;
        }
    }


}
