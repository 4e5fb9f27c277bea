/*
 * Process-wide uncaught-exception handler that records crashes whose stack shows the SDK's own
 * package and passes every crash on. init saves the previous default handler and installs this one
 * in its place. A matching crash is written to disk and then posted. Control then goes to the
 * saved handler, or the process is killed when there was none.
 */
package com.evrovan.feedads.log;

import android.content.Context;
import android.os.Process;

import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.util.DeviceInfo;
import com.evrovan.feedads.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler INSTANCE = new CrashHandler();
    private Context appContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }


    public void init(Context context){
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        appContext = context.getApplicationContext();
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String stackTrace = buildStackTrace(ex);
            // Crashes from other code go straight to the saved handler, and nothing is logged for
            // them.
            if(!isAppStack(stackTrace)){
                if(defaultHandler!=null){
                    defaultHandler.uncaughtException(thread,ex);
                }
                return;
            }
            LogEntity entity = buildLogEntity(stackTrace, ex);
            LogCache.getInstance().cacheLog(entity);//进程马上退出，来不及等上报结果，先存盘
            LogCache.getInstance().submitLog(entity,true);
        }catch (Exception e){
            Logger.log(e);
        }
        if(defaultHandler!=null){
            defaultHandler.uncaughtException(thread,ex);
        }else{
            Process.killProcess(Process.myPid());
        }
    }

    private String buildStackTrace(Throwable e){
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    private boolean isAppStack(String stackTrace){
        /*检测到自己应用的包名，则返回true*/
        if(stackTrace == null) return false;
        // printStackTrace puts each frame on a new line after a tab, so splitting on newline-tab
        // yields segments that begin with at. Frames of any cause count as well.
        String[] stacks = stackTrace.split("\n\t");
        for(String stack : stacks){
            if(stack.startsWith("at com.evrovan.feedads")){
                return true;
            }
        }
        return false;
    }

    private LogEntity buildLogEntity(String stackTrace,Throwable ex){
        LogEntity entity = new LogEntity();
        entity.ip = DeviceInfo.getIp(appContext);
        entity.network = DeviceInfo.getNetworkType(appContext)+"";
        entity.location = DeviceInfo.getLocation(appContext);
        entity.time = System.currentTimeMillis()+"";
        // Keeps the text before the first colon of toString, which is the exception class name: an
        // IllegalStateException with message boom yields java.lang.IllegalStateException.
        entity.type = ex.toString().split(":")[0];
        entity.code = LogEntity.ExceptionType.CrashException;
        entity.stack = stackTrace;
        return entity;
    }

}
