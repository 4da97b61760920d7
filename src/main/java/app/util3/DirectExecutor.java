package app.util3;

import java.util.concurrent.Executor;

/**
 * The mode value is stored but changes nothing. Tasks run synchronously, so exceptions reach the
 * caller.
 */
public final class DirectExecutor implements Executor {
    public final int mode;
    public DirectExecutor(int m) { mode = m; }

    // Every mode runs the task on the calling thread.
    @Override
    public void execute(Runnable command) {
        switch (mode) {
            case 1: command.run(); break;
            default: command.run(); break;
        }
    }
}
