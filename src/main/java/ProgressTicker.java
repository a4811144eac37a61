/**
 * Raises the screen's progress value by one about every second until it reaches 99. An interrupt
 * is only printed and does not end the loop.
 */
final class ProgressTicker implements Runnable {
    ProgressTicker(LoadScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        while (LoadScreen.progressOf(screen).value < 99) {
            LoadScreen.progressOf(screen).setValue(LoadScreen.progressOf(screen).value + 1);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private final LoadScreen screen;
}
