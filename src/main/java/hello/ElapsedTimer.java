/*
 * Measures the time since the first update from wall-clock seconds and minutes within the hour,
 * and exposes the result in elapsedSeconds and elapsedMinutes.
 */
package hello;

public final class ElapsedTimer {
    int elapsedMinutes;
    int elapsedSeconds;
    private int currentSecond;
    private int startSecond;
    private int currentMinute;
    private int startMinute;
    private boolean firstRun;
    private int secondsLeft;
    private long nowMillis;
    private long startMillis;

    ElapsedTimer() {
        elapsedSeconds = 0;
        firstRun = true;
    }

    public final void update() {
        nowMillis = System.currentTimeMillis();
        currentSecond = (int) (nowMillis / 1000) % 60;
        currentMinute = (int) (nowMillis / 60000 % 60);

        if (firstRun) {
            startMillis = nowMillis;
            startSecond = currentSecond;
            // After the increment, secondsLeft is 60 - startSecond. Starting at second 50 gives
            // 10, so at second 5 of the next minute the else branch yields 10 + 5 = 15 seconds.
            secondsLeft = (59 - startSecond);
            secondsLeft++;
            startMinute = currentMinute;
            firstRun = false;
        }
        if (currentSecond >= startSecond) {
            elapsedSeconds = currentSecond - startSecond;
            // Adding 60 before the modulo handles the hour boundary: a start at minute 58 and a
            // current minute of 2 give (2 - 58 + 60) % 60 = 4.
            elapsedMinutes = (currentMinute - startMinute + 60) % 60;
        } else {
            // Seconds counter wrapped past the minute since start
            elapsedSeconds = secondsLeft + currentSecond;
        }
    }
}
