package app.table;

class DeferredClear implements Runnable {
   private final DelayedRunner runner;

   DeferredClear(DelayedRunner runner) {
      super();
      this.runner = runner;
   }

   public void run() {
      // only act if this task is still the pending one and the slot is idle
      if (TaskSlot.getTask(DelayedRunner.getSlot(runner)) == this && !TaskSlot.isBusy(DelayedRunner.getSlot(runner))) {
         // The pending task is cleared before the flush, so the slot no longer refers to this task
         // while it flushes.
         TaskSlot.setTask(DelayedRunner.getSlot(runner), null);
         DelayedRunner.getSlot(runner).flush();
      }
   }
}
