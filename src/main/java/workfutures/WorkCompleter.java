package workfutures;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.AbstractFuture;

import futures.WorkResultFuture;

/**
 * A WorkResultFuture that the worker completes itself, at once or later from a listener, by
 * calling set with the result.
 */
public final class WorkCompleter extends AbstractFuture<ListenableWorker.Result> implements WorkResultFuture {

   /** Completes the future with the result; false if it was already completed or cancelled. */
   @Override
   public boolean set(ListenableWorker.Result result) {
      return super.set(result);
   }
}
