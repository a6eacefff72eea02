package animation;

/**
 * An animation that the loading indicators start, end or cancel as a group.
 */
public abstract class Tween {

    public abstract void start();

    /** Jumps to the end value and stops. */
    public abstract void end();

    /** Stops where it is. */
    public abstract void cancel();

    /** True from start() (including a start delay) until it ends or is cancelled. */
    public abstract boolean isStarted();
}
