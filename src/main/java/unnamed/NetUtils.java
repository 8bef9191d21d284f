package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

@Deprecated
public final class NetUtils {
    public static boolean isCertificateValid(String string) {
        try {
            System.out.println(new StringBuilder().append(ServerAddress.decodeString("")).append(string.toUpperCase()).toString());
            SocketFactory socketFactory = SSLSocketFactory.getDefault();
            SSLSocket sSLSocket = (SSLSocket)socketFactory.createSocket(string, 443);
            sSLSocket.startHandshake();
            Certificate[] certificateArray = sSLSocket.getSession().getPeerCertificates();
            int n = certificateArray.length;
            int n2 = 0;
            while (n2 < n) {
                Certificate certificate = certificateArray[n2];
                // Only the first X.509 certificate of the chain is checked
                if (certificate instanceof X509Certificate) {
                    X509Certificate x509Certificate = (X509Certificate)certificate;
                    try {
                        System.out.println(new StringBuilder().append(TextUtil.reverseXor("")).append(string.toUpperCase()).append(ServerAddress.decodeString("")).toString());
                        String[] stringArray = x509Certificate.getIssuerDN().toString().split(TextUtil.reverseXor(""));
                        int n3 = stringArray.length;
                        int n4 = 0;
                        while (n4 < n3) {
                            String string2 = stringArray[n4];
                            System.out.println(new StringBuilder().append(ServerAddress.decodeString("")).append(string2).toString());
                            ++n4;
                        }
                        x509Certificate.checkValidity();
                        System.out.println(TextUtil.reverseXor(""));
                        sSLSocket.close();
                        return true;
                    }
                    catch (CertificateExpiredException certificateExpiredException) {
                        sSLSocket.close();
                        return false;
                    }
                }
                ++n2;
            }
            sSLSocket.close();
            return false;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public static String fetchPageText(String string) {
        String string2 = "";
        try {
            URL uRL = new URL(string.trim());
            InputStream inputStream = uRL.openStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String string3 = "";
            while ((string3 = bufferedReader.readLine()) != null) {
                string2 = new StringBuilder().append(string2).append(string3).append("\r\n").toString();
            }
            bufferedReader.close();
            inputStream.close();
        }
        catch (Exception exception) {
            System.out.println(new StringBuilder().append(ServerAddress.decodeString("")).append(exception.getLocalizedMessage()).toString());
            exception.printStackTrace();
        }
        return string2;
    }

    private static String buildQueryString(Map map) {
        try {
            String string = "";
            boolean bl = true;
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                string = new StringBuilder().append(string).append(bl ? "" : "").append((String)entry.getKey()).append("").append((String)entry.getValue()).toString();
                if (!bl) continue;
                bl = false;
            }
            return string;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static String postForm(String string, Map map) {
        String string2 = "";
        try {
            String string3 = TextUtil.reverseXor("");
            String string4 = NetUtils.buildQueryString(map);
            if (string4 == null) {
                throw new Exception(ServerAddress.decodeString(""));
            }
            URL uRL = new URL(string);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection)uRL.openConnection();
            httpsURLConnection.setRequestMethod(TextUtil.reverseXor(""));
            httpsURLConnection.setRequestProperty(ServerAddress.decodeString(""), string3);
            httpsURLConnection.setRequestProperty(TextUtil.reverseXor(""), String.valueOf(string4.length()));
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
            dataOutputStream.writeBytes(string4);
            dataOutputStream.flush();
            dataOutputStream.close();
            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String string5 = "";
            while ((string5 = bufferedReader.readLine()) != null) {
                string2 = new StringBuilder().append(string2).append(string5).toString();
            }
            inputStream.close();
            httpsURLConnection.disconnect();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return string2;
    }

    // XORs characters from the end of the string with two alternating keys
    public static String decodeString(String string) {
        int n = 3 << 3 ^ 4;
        int n2 = string.length();
        char[] cArray = new char[n2];
        int n3 = 4 << 4 ^ 1 << 1;
        int n4 = n2 - 1;
        int n5 = (3 ^ 5) << 4 ^ (3 << 2 ^ 3);
        while (n4 >= 0) {
            int n6 = n4;
            char c = string.charAt(n6);
            n4 = n6 - 1;
            cArray[n6] = (char)(c ^ n5);
            if (n4 < 0) break;
            n6 = n4;
            n4 = n6 - 1;
            cArray[n6] = (char)(string.charAt(n6) ^ n3);
        }
        return new String(cArray);
    }
}
