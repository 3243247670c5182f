package http;

import java.io.IOException;

/**
 * Stand-in for the HTTP layer's callback: told the response, or why there is none.
 */
public interface Callback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
