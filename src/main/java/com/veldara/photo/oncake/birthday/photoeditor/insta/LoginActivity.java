/*
 * Signs in to Instagram off the main thread with the entered user name and password. login posts
 * the form, gathers every cookie from the reply's Set-Cookie headers into a map, and hands that
 * map to saveLogin on the main thread. The map is empty if the request failed. saveLogin accepts
 * the login only when a "sessionid" cookie came back; it then stores the cookies in SharePrefs for
 * getJson and finishes with RESULT_OK.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs in to Instagram: posts the user name and password to the sign-in page and keeps the session
 * cookies it answers with; RESULT_OK once "sessionid" is among them.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText username, password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_login);
        username = findViewById(R.id.insta_username);
        password = findViewById(R.id.insta_password);
        findViewById(R.id.insta_login_button).setOnClickListener(v -> login(username.getText().toString(), password.getText().toString()));
    }

    private void login(final String user, final String pass) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> cookies = new LinkedHashMap<>();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("instagram.url", "https://www.instagram.com") + "/accounts/login/").openConnection();
                // Redirects are not followed, so the cookies read are those of the login reply
                // itself, not of the page it redirects to.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // Both fields are URL-encoded, so characters such as & or = in a password stay
                    // inside their field.
                    out.write(("username=" + URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8")).getBytes("UTF-8"));
                }
                // Forces the request to complete; the status is ignored and only the returned
                // cookies decide success.
                connection.getResponseCode();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    // Header names are compared ignoring case; the status line has a null key,
                    // which this check treats as no match.
                    if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                        for (String value : header.getValue()) {
                            for (HttpCookie cookie : HttpCookie.parse(value)) {
                                // A later cookie with the same name replaces the earlier value but
                                // keeps its first position in the LinkedHashMap.
                                cookies.put(cookie.getName(), cookie.getValue());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure keeps whatever cookies were read so far; without a sessionid that ends
                // as the failed-login toast.
                e.printStackTrace();
            }
            // Posted in every case, so the user always gets either the toast or the finished
            // screen.
            main.post(() -> saveLogin(cookies));
        }).start();
    }

    private void saveLogin(Map<String, String> cookies) {
        if (!cookies.containsKey("sessionid")) {
            Toast.makeText(this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            // Joined in header form, e.g. {csrftoken=a, sessionid=b} gives "csrftoken=a;
            // sessionid=b", which getJson sends as is.
            all.append(all.length() == 0 ? "" : "; ").append(cookie.getKey()).append('=').append(cookie.getValue());
        }
        SharePrefs prefs = SharePrefs.getInstance(this);
        prefs.putString("Cookies", all.toString());
        // Passing null to SharedPreferences removes the key, so a cookie that did not come back
        // reads later as "".
        prefs.putString("csrf", cookies.get("csrftoken"));
        prefs.putString("session_id", cookies.get("sessionid"));
        prefs.putString("user_id", cookies.get("ds_user_id"));
        // The flag checked by showLoginState; it is written after the cookies.
        prefs.putBoolean("IsInstaLogin", Boolean.TRUE);
        setResult(RESULT_OK);
        finish();
    }
}
