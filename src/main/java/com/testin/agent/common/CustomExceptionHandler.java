/*
 * Turns a Java throwable into a crash record and, depending on the mode from utils.d.y, either
 * caches it or uploads it. a() builds the record with createCrashAnnal. In mode 1 it caches the
 * record. In mode 0 it either caches it or starts a worker thread that posts it and caches it
 * whenever the upload does not succeed. The volatile done flag is shared with that thread and
 * polled by a(). Nothing resets done, so a second call on the same instance does not wait.
 */
package com.testin.agent.common;

import android.content.Context;
import android.util.Log;

import com.testin.agent.entry.h;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Builds a crash record and handles it by the mode from utils.d.y. The calling thread is blocked
 * until done is set.
 */
public class CustomExceptionHandler
{

    /**
     * These values are matched against utils.d.y(mContext) in a().
     */
    private static final int MODE_CACHE = 1;
    private static final int MODE_UPLOAD = 0;
    private static final String TAG = "CustomExceptionHandler";
    /**
     * It is volatile so that a write from the upload thread is seen by the polling loop in a().
     */
    private volatile boolean done;
    private c httpClient;
    private Context mContext;

    public CustomExceptionHandler()
    {
    }

    private static void g()
    {
    }

    public static void h()
    {
    }

    public static void i()
    {
    }

    private static void j()
    {
    }

    public CustomExceptionHandler(Context context)
    {
        httpClient = null;
        done = false;
        mContext = context;
        // Each instance gets its own c, which the upload thread uses for the request.
        if (httpClient == null)
            httpClient = new c();
    }

    public static void k()
    {
    }

    public static void l()
    {
    }

    public final void a(String threadName, Throwable throwable)
    {
        final com.testin.agent.db.a crashInfo = createCrashAnnal(threadName, throwable);
        switch (com.testin.agent.utils.d.y(mContext))
        {
        default:
            break;

        case MODE_CACHE:
            try
            {
                com.testin.agent.utils.a.a(mContext, crashInfo);
            }
            catch (Exception e)
            {
                c("Java code Crash info cache failled");
            }
            finally
            {
                // done is set even when caching throws, so the wait below still ends.
                done = true;
            }
            break;

        case MODE_UPLOAD:
            // When utils.c.s returns false, the record is cached on this thread. The wait loop
            // runs on the same thread, so caching finishes before a() returns.
            if (!com.testin.agent.utils.c.s(mContext))
            {
                done = true;
                com.testin.agent.utils.a.a(mContext, crashInfo);
            }
            else
            {
                // The record is serialised before the thread starts; crashInfo is kept for the
                // fallback cache.
                final String crashMsg = com.testin.agent.utils.a.f(crashInfo);
                (new Thread(new Runnable()
                {
                    public final void run()
                    {
                        try
                        {
                            com.testin.agent.utils.e.a(null);
                            int timeout = com.testin.agent.utils.d.B(mContext);
                            HttpResponse httpResponse = httpClient.a(com.testin.agent.utils.c.V("/cpi/crash"), crashMsg, "exception", timeout);
                            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                            {
                                // The body is read as UTF-8 JSON. An "en" of 0 ends the upload;
                                // any other value caches the record too.
                                int returnState = (new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"))).getInt("en");
                                switch (returnState)
                                {
                                default:
                                    com.testin.agent.utils.a.a(mContext, crashInfo);
                                    break;

                                case 0:
                                    break;
                                }
                            }
                            else
                            {
                                com.testin.agent.utils.a.a(mContext, crashInfo);
                            }
                        }
                        catch (Exception e)
                        {
                            // Any failure, including a body without an "en" field, caches the
                            // record and logs the failure.
                            com.testin.agent.utils.a.a(mContext, crashInfo);
                            c("Java code Crash info upload failled");
                        }
                        finally
                        {
                            // Set on every exit from the thread, which releases the wait in a().
                            done = true;
                        }
                    }

                })).start();
            }
            break;
        }
        // block until the crash report has been uploaded or cached
        do
        {
            if (done)
                break;
            try
            {
                // Polls every 1 ms. An interrupt is swallowed, so it does not cut the wait short.
                Thread.sleep(1L);
            }
            catch (InterruptedException e)
            {
            }
        } while (true);
    }

    public static void c(String msg)
    {
        // Logs at info level under the tag "TestAgent", not under TAG.
        Log.i("TestAgent", msg);
    }

    /**
     * If any step throws, the failure is logged and the partly filled record is still returned, so
     * a() caches or uploads whatever was set before the failure.
     */
    private com.testin.agent.db.a createCrashAnnal(String threadName, Throwable throwable)
    {
        com.testin.agent.db.a crashRecord = new com.testin.agent.db.a();
        try
        {
            com.testin.agent.entry.d deviceInfo = com.testin.agent.base.b.e().d();
            h networkInfo = com.testin.agent.base.b.e().b();
            crashRecord.e("1");
            // Whole seconds: 12,345 ms gives 12.
            crashRecord.f(String.valueOf(System.currentTimeMillis() / 1000L));
            crashRecord.g("exception");
            crashRecord.i("4.0");
            crashRecord.h(deviceInfo.N().toString());
            crashRecord.j(com.testin.agent.utils.e.aG().toString());
            crashRecord.l(threadName);
            crashRecord.m(networkInfo.N().toString());
            crashRecord.n(com.testin.agent.utils.e.F(mContext));
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // printStackTrace also prints causes, so the stored text holds the whole chain.
            throwable.printStackTrace(printWriter);
            String stackTrace = stringWriter.toString();
            printWriter.close();
            crashRecord.o(stackTrace);
            crashRecord.p(com.testin.agent.utils.e.az());
            crashRecord.q(com.testin.agent.utils.a.ay().toString());
            crashRecord.d(0);
            crashRecord.e(com.testin.agent.utils.d.z(mContext));
        }
        catch (Exception e)
        {
            c("CustomExceptionHandler: createCrashAnnal() throw exception");
        }
        return crashRecord;
    }

    private static String getStackTrace(Throwable throwable)
    {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        String stackTrace = writer.toString();
        printWriter.close();
        return stackTrace;
    }

}
