/*
 * Small static networking helpers. postForm encodes a map with buildQuery and hands it to
 * sendPost, which writes the body and reads back the response text. fetchText does a bodiless
 * request with default proxy handling. findFreePort asks the OS for an unused port. downloadFile
 * streams a URL to a file on its own daemon thread, reporting through a Listener and a
 * DownloadCallback.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class NetworkUtils
{
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String EMPTY = "";

    /**
     * Uses the proxy from DrawContext when an instance and proxy exist, else connects directly.
     * Every failure, including connect, write and read, is caught. The method then returns an
     * empty string and logs with the URL unless pIgnoreHTTPError is set.
     */
    private static String sendPost(URL pUrl, String pBody, boolean pIgnoreHTTPError)
    {
        try
        {
            Proxy proxy = DrawContext.getInstance() == null ? null : DrawContext.getInstance().getProxy();

            if (proxy == null)
            {
                proxy = Proxy.NO_PROXY;
            }

            HttpURLConnection httpurlconnection = (HttpURLConnection)pUrl.openConnection(proxy);
            httpurlconnection.setRequestMethod(SoundSynth.unscramble(""));
            httpurlconnection.setRequestProperty(StringTableC.get(""), SoundSynth.unscramble(""));
            // The header value is the body's byte count from getBytes(), which uses the platform
            // default charset.
            httpurlconnection.setRequestProperty(StringTableC.get(""), "" + pBody.getBytes().length);
            httpurlconnection.setRequestProperty(SoundSynth.unscramble(""), StringTableC.get(""));
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setDoOutput(true);
            DataOutputStream dataoutputstream = new DataOutputStream(httpurlconnection.getOutputStream());
            dataoutputstream.writeBytes(pBody);
            dataoutputstream.flush();
            // The body is fully written and closed before getInputStream is called, which sends
            // the request and waits for the response.
            dataoutputstream.close();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
            StringBuffer stringbuffer = new StringBuffer();
            String s;

            while ((s = bufferedreader.readLine()) != null)
            {
                stringbuffer.append(s);
                // Each line ends with '\r', so response lines "a" and "b" give "a\rb\r".
                stringbuffer.append('\r');
            }

            bufferedreader.close();
            return stringbuffer.toString();
        }
        catch (Exception exception)
        {
            if (!pIgnoreHTTPError)
            {
                LOGGER.error(SoundSynth.unscramble("") + pUrl, exception);
            }

            return "";
        }
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order,
     * URL-encoding each part. For example {a=1, b=null} gives "a=1&b". Keys are cast to String, so
     * a non-String key throws ClassCastException.
     */
    public static String buildQuery(Map pQueryArgs)
    {
        StringBuilder stringbuilder = new StringBuilder();
        Iterator iterator = pQueryArgs.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();

            if (stringbuilder.length() > 0)
            {
                stringbuilder.append('&');
            }

            try
            {
                // If encoding fails, the stack trace is printed and the key is left out, though
                // its '&' and '=' are still appended.
                stringbuilder.append(URLEncoder.encode((String)entry.getKey(), ""));
            }
            catch (UnsupportedEncodingException unsupportedencodingexception1)
            {
                unsupportedencodingexception1.printStackTrace();
            }

            // A null value writes the bare key with no '='.
            if (entry.getValue() != null)
            {
                stringbuilder.append('=');

                try
                {
                    stringbuilder.append(URLEncoder.encode(entry.getValue().toString(), ""));
                }
                catch (UnsupportedEncodingException unsupportedencodingexception)
                {
                    unsupportedencodingexception.printStackTrace();
                }
            }
        }

        return stringbuilder.toString();
    }

    /**
     * Finds a free local port by binding a server socket to port 0.
     */
    public static int findFreePort() throws IOException
    {
        ServerSocket serversocket = null;
        int definePort = 1;

        try
        {
            serversocket = new ServerSocket(0);
            return serversocket.getLocalPort();
        }
        finally
        {
            // Close failures are swallowed so the port number is still returned.
            try
            {
                if (serversocket != null)
                {
                    serversocket.close();
                }
            }
            catch (IOException ioexception)
            {
                ;
            }
        }
    }

    /**
     * The empty-string-on-failure behaviour comes from sendPost.
     */
    public static String postForm(URL pUrl, Map pBody, boolean pIgnoreHTTPError)
    {
        String s = buildQuery(pBody);
        return sendPost(pUrl, s, pIgnoreHTTPError);
    }

    /**
     * Shared across calls; each downloadFile call increments it once to give its thread a distinct
     * name suffix.
     */
    private static final AtomicInteger threadCounter = new AtomicInteger(0);

    /**
     * Returns at once, and all work runs on a daemon thread that will not keep the JVM alive.
     * Flow: set headers, open the stream, skip if the existing file already has the reported
     * length, otherwise delete it and stream into a new file under pSizeLimit. pSizeLimit <= 0
     * means no limit. pCallbackHandler is only called on success or when the file already matches.
     */
    public static void downloadFile(final File pDestination, final String pUrl, final DownloadCallback pCallbackHandler, final Map pHeaderParams, final int pSizeLimit, final Listener pProgressCallback, final Proxy pProxy)
    {
        Thread thread = new Thread(new Runnable()
        {
            private static final String EMPTY = "";

            @Override
            public void run()
            {
                String s = "";
                InputStream inputstream = null;
                DataOutputStream dataoutputstream = null;

                if (pProgressCallback != null)
                {
                    pProgressCallback.onClose(WeightedRandom.decryptString(s));
                    pProgressCallback.onOpen(SettingsData.decodeString(s));
                }

                try
                {
                    byte[] abyte = new byte[4096];
                    URL url = new URL(pUrl);
                    URLConnection urlconnection = url.openConnection(pProxy);
                    float f = 0.0F;
                    // While headers are set, f1 is the header count, so 4 headers report 25, 50,
                    // 75 and 100 percent. With no headers the loop never divides.
                    float f1 = (float)pHeaderParams.entrySet().size();

                    for (Iterator iterator = pHeaderParams.entrySet().iterator(); iterator.hasNext();)
                    {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        urlconnection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());

                        if (pProgressCallback != null)
                        {
                            ++f;
                            pProgressCallback.onIndex((int)(f / f1 * 100.0F));
                        }
                    }

                    inputstream = urlconnection.getInputStream();
                    // From here f1 holds the server's declared length, which is -1 when unknown.
                    // In that case the up-front size check below never fires and only the
                    // per-chunk check applies.
                    f1 = (float)urlconnection.getContentLength();
                    int i = urlconnection.getContentLength();

                    if (pProgressCallback != null)
                    {
                        pProgressCallback.onOpen(String.format(WeightedRandom.decryptString(""), Float.valueOf(f1 / 1000.0F / 1000.0F)));
                    }

                    if (!pDestination.exists())
                    {
                        if (pDestination.getParentFile() != null)
                        {
                            pDestination.getParentFile().mkdirs();
                        }
                    }
                    else
                    {
                        long j;

                        // A file whose length equals the declared length counts as already
                        // downloaded: the callback fires and nothing is read.
                        if ((j = pDestination.length()) == (long)i)
                        {
                            pCallbackHandler.onDownloaded(pDestination);

                            if (pProgressCallback != null)
                            {
                                pProgressCallback.onStart();
                            }

                            return;
                        }

                        // Any other existing file is logged with both lengths and deleted before
                        // the new download.
                        NetworkUtils.getLogger().warn(SettingsData.decodeString(s) + pDestination + WeightedRandom.decryptString("") + i + SettingsData.decodeString(s) + j + WeightedRandom.decryptString(""));
                        pDestination.delete();
                    }

                    // The output file is opened before the size check, so an oversized download
                    // still creates the file.
                    dataoutputstream = new DataOutputStream(new FileOutputStream(pDestination));

                    // Rejects up front when the declared length exceeds a positive limit, calling
                    // onStart first.
                    if (pSizeLimit > 0 && f1 > (float)pSizeLimit)
                    {
                        if (pProgressCallback != null)
                        {
                            pProgressCallback.onStart();
                        }

                        throw new IOException(SettingsData.decodeString(s) + f + WeightedRandom.decryptString("") + pSizeLimit + SettingsData.decodeString(s));
                    }

                    // The limit is checked before each chunk is written, so the chunk that crosses
                    // it is never written.
                    for (int k = 0; (k = inputstream.read(abyte)) >= 0;)
                    {
                        f += (float)k;

                        if (pProgressCallback != null)
                        {
                            // Percent is bytes so far over the declared length, for example 2048
                            // of 8192 gives 25.
                            pProgressCallback.onIndex((int)(f / f1 * 100.0F));
                        }

                        if (pSizeLimit > 0 && f > (float)pSizeLimit)
                        {
                            if (pProgressCallback != null)
                            {
                                pProgressCallback.onStart();
                            }

                            throw new IOException(WeightedRandom.decryptString("") + f + SettingsData.decodeString("") + pSizeLimit + WeightedRandom.decryptString(""));
                        }

                        dataoutputstream.write(abyte, 0, k);
                    }

                    pCallbackHandler.onDownloaded(pDestination);

                    if (pProgressCallback != null)
                    {
                        pProgressCallback.onStart();
                    }

                    return;
                }
                catch (Throwable throwable)
                {
                    // Failures, including the size-limit IOExceptions, are only printed.
                    // pCallbackHandler is not called, and onStart only fires if it ran before the
                    // throw.
                    throwable.printStackTrace();
                }
                finally
                {
                    // Runs on every exit, including the early return for an existing file. Both
                    // streams are closed independently, and close errors are ignored.
                    try
                    {
                        if (inputstream != null)
                        {
                            inputstream.close();
                        }
                    }
                    catch (IOException ioexception3)
                    {
                        ;
                    }

                    try
                    {
                        if (dataoutputstream != null)
                        {
                            dataoutputstream.close();
                        }
                    }
                    catch (IOException ioexception2)
                    {
                        ;
                    }
                }
            }
        }, new StringBuilder(StringTableC.get("")).append(threadCounter.incrementAndGet()).toString());
        // As a daemon, the thread may be cut off mid-write if the JVM exits.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Unlike sendPost this uses the default proxy selection, and IOExceptions reach the caller.
     * Lines are joined with '\r' the same way.
     */
    public static String fetchText(URL pUrl) throws IOException
    {
        HttpURLConnection httpurlconnection = (HttpURLConnection)pUrl.openConnection();
        httpurlconnection.setRequestMethod(SoundSynth.unscramble(""));
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
        StringBuilder stringbuilder = new StringBuilder();
        String s;

        while ((s = bufferedreader.readLine()) != null)
        {
            stringbuilder.append(s);
            stringbuilder.append('\r');
        }

        bufferedreader.close();
        return stringbuilder.toString();
    }

    /**
     * Exposes the shared logger, which the download thread uses for its length-mismatch warning.
     */
    public static Logger getLogger()
    {
        return LOGGER;
    }
}
