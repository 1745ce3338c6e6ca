/*
 * Creates one cached thread pool when the class loads and runs ThreadHandler callbacks on it;
 * executeThread may be called from any thread.
 */
package com.syraria.InternalnetworkRealVideo.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    public static ExecutorService threadPool;

    private static void initThreadPool(){
        threadPool = Executors.newCachedThreadPool();
    }
    static {
        initThreadPool();
    }

    public static void executeThread(final ThreadHandler threadHandler){
        // The Thread object serves only as a Runnable: the pool calls its run, and a null handler
        // makes it do nothing.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (threadHandler != null){
                    threadHandler.handle();
                }
            }
        };
        threadPool.submit(thread);
    }

    public interface  ThreadHandler{
         void handle();
    }
}
