package com.dalredor.equal.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.dalredor.equal.EqualConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The best scores worldwide, asked for and sent through libGDX's HTTP client. The requests run in
 * the background; a failed one leaves the figures as they were. The system property equal.server
 * replaces the http://scores.example part of the four URLs (for example http://localhost:8765).
 */
public class EqualOnlineLibgdx {

    private static final String SERVER = "http://scores.example";

    private volatile int maxScore = 0;
    private volatile int maxScoreTime = 0;

    public void load() {
        this.send(EqualConstants.USERLEVELS_GETPHP, null, true, -1);
    }

    public void loadTime() {
        this.send(EqualConstants.USERLEVELS_GETPHP_TIME, null, false, -1);
    }

    public int getMaxScore() {
        return this.maxScore;
    }

    public int getMaxScoreTime() {
        return this.maxScoreTime;
    }

    public void save(int score, String token) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("score", String.valueOf(score));
        parameters.put("token", token);
        this.send(EqualConstants.USERLEVELS_SAVEPHP, parameters, true, score);
    }

    public void saveTime(int score, int wrong, String token) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("score", String.valueOf(score));
        parameters.put("wrong", String.valueOf(wrong));
        parameters.put("token", token);
        this.send(EqualConstants.USERLEVELS_SAVEPHP_TIME, parameters, false, score);
    }

    /**
     * Without parameters a GET whose answer is the best score, with them a POST after which score
     * is the best.
     */
    private void send(String url, Map<String, String> parameters, final boolean bChallenge, final int score) {
        Net.HttpRequest request = new Net.HttpRequest((parameters == null) ? Net.HttpMethods.GET : Net.HttpMethods.POST);
        request.setUrl(url.replace(SERVER, System.getProperty("equal.server", SERVER)));
        if (parameters != null) {
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            request.setContent(HttpParametersUtils.convertHttpParameters(parameters));
        }
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != 200) {
                    return;
                }
                try {
                    int best = (score >= 0) ? score : Integer.parseInt(httpResponse.getResultAsString().trim());
                    if (bChallenge) {
                        EqualOnlineLibgdx.this.maxScore = best;
                    } else {
                        EqualOnlineLibgdx.this.maxScoreTime = best;
                    }
                } catch (NumberFormatException ex) {
                }
            }

            @Override
            public void failed(Throwable t) {
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
