package com.ellarel.rapidwright.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

/**
 * Runs tasks on a shared thread pool. The pool starts a thread for each task that finds no idle
 * one, so tasks may themselves submit and wait for other tasks without deadlock.
 */
public class ParallelismTools {

	/**
	 * Daemon threads, so pool threads never keep the JVM from exiting; the cached pool puts no
	 * limit on how many threads it starts.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/**
	 * Tells whether tasks run in parallel; they always do.
	 * @return true.
	 */
	public static boolean getParallel() {
		return true;
	}

	/**
	 * Gets the number of processors available.
	 * @return The number of processors.
	 */
	public static int maxParallelism() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Wraps a task in a future that runs it on the thread that calls its run().
	 * @param task The task.
	 * @return The future.
	 */
	public static <T> RunnableFuture<T> adapt(Callable<T> task) {
		return new FutureTask<>(task);
	}

	/**
	 * Starts a task on the pool.
	 * @param task The task.
	 * @return Its future.
	 */
	public static <T> Future<T> submit(Callable<T> task) {
		return pool.submit(task);
	}

	/**
	 * Runs all tasks in parallel and waits for all of them. The first task's exception is then
	 * rethrown.
	 * @param tasks The tasks.
	 */
	public static void invokeAll(Runnable... tasks) {
		List<Future<?>> futures = new ArrayList<>();
		for (Runnable task : tasks) {
			futures.add(pool.submit(task));
		}
		// Every future is awaited before anything is thrown, so no task is still running when the
		// error surfaces; later RuntimeExceptions are dropped.
		RuntimeException error = null;
		for (Future<?> f : futures) {
			try {
				get(f);
			} catch (RuntimeException e) {
				// Only RuntimeExceptions are caught here; an Error from get leaves the loop at
				// once, without waiting for the remaining tasks.
				if (error == null) error = e;
			}
		}
		if (error != null) throw error;
	}

	/**
	 * Submits every task but the first, then runs the first on this thread.
	 * @param tasks The tasks.
	 * @return The futures of the tasks, in the order given.
	 */
	@SafeVarargs
	public static <T> Deque<Future<T>> invokeFirstSubmitRest(Callable<T>... tasks) {
		Deque<Future<T>> futures = new ArrayDeque<>();
		// tasks must hold at least one task; an empty array throws ArrayIndexOutOfBoundsException.
		RunnableFuture<T> first = adapt(tasks[0]);
		futures.add(first);
		for (int i = 1; i < tasks.length; i++) {
			futures.add(submit(tasks[i]));
		}
		// The first task runs only after the others are submitted, so they overlap with it; its
		// exception is kept in its future, not thrown here.
		first.run();
		return futures;
	}

	/**
	 * Removes the first future of the queue and waits for its result.
	 * @param futures The futures.
	 * @return The result of the first one.
	 */
	public static <T> T joinFirst(Deque<Future<T>> futures) {
		// Each call takes the next future in submission order, so successive calls yield the
		// results in the order the tasks were given.
		return get(futures.removeFirst());
	}

	/**
	 * Waits for all futures to finish.
	 * @param futures The futures.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void join(List<Future> futures) {
		// Stops at the first failing future; the futures after it are not awaited.
		for (Future f : futures) {
			get(f);
		}
	}

	/**
	 * Waits for the result of a future. A task's RuntimeException or Error is rethrown as is, an
	 * IOException as UncheckedIOException, anything else wrapped in a RuntimeException.
	 * @param future The future.
	 * @return Its result.
	 */
	public static <T> T get(Future<T> future) {
		try {
			return future.get();
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) throw (RuntimeException) cause;
			if (cause instanceof Error) throw (Error) cause;
			if (cause instanceof IOException) throw new UncheckedIOException((IOException) cause);
			throw new RuntimeException(cause);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up can still see the interrupt.
			Thread.currentThread().interrupt();
			throw new RuntimeException(e);
		}
	}
}
