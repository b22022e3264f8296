/*
 * Runnable that calls LayoutRunner.runStep for one fixed index, so that a single step can be
 * handed to a thread or executor.
 */
package app.cage;

// 执行 LayoutRunner 中指定序号的步骤。
class LayoutTask
    implements Runnable
{
    LayoutTask(LayoutRunner runner, int nodeIndex)
    {
        this.outer = runner;
        this.nodeIndex = nodeIndex;
    }

    public void run() {
        LayoutRunner.runStep(this.outer, this.nodeIndex);
    }

    private int nodeIndex;
    private final LayoutRunner outer;
}
