package com.syraria.manager;

import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;

import java.util.concurrent.ExecutorService;

public class ThreadManager {

    //任务会阻塞/休眠，用按需增长的缓存线程池
    public static ExecutorService getThreadPool() {
        return ThreadPool.threadPool;
    }
}
