/*
 * Keeps a short weight history for each host URL and starts a selection round on each call to
 * start. Histories are loaded from an encrypted stored string holding a JSON object that maps each
 * URL to an array of recent weights, summed to rank hosts, and written back by saveWeights after a
 * round records its results. The first round, and any round that starts more than five minutes
 * after the timer was last reset, races all hosts at once; other rounds start hosts one after
 * another. Only the current selection may reach the single registered callback.
 */
package app.balancer;

import androidx.collection.ArrayMap;

import net.ConnectionReply;

import com.appsflyer.AppGlobals;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import util.StringDecoder;

public class HostSelector {

  private static HostSelector instance = null;
  private static String TAG = "";

  static {
    TAG = StringDecoder.decode(new byte[]{}, "");
  }

  /**
   * Each host keeps at most ten entries; adding an eleventh drops the oldest.
   */
  private static final int MAX_HISTORY = 10;
  /**
   * Five minutes: 5 * 60 * 1000 = 300000 ms.
   */
  private static final long RESET_INTERVAL_MS = 5 * 60 * 1000;


  /**
   * Set at construction and at each timed reset to a parallel round, not at every start.
   */
  private long lastStartTime = 0;
  private Callback callback;
  private boolean firstRun = true;

  String[] hosts;
  private HostSelection selection;

  public static class WeightEntry {
    public int weight;
    public void setWeight(int w) {
      this.weight = w;
    }
  }

  /**
   * Host URL to its weight history, oldest entry first.
   */
  private final Map<String, List<WeightEntry>> weights = new ArrayMap<>();

  protected HostSelector() {
    lastStartTime = System.currentTimeMillis();
    loadWeights();
  }

  public interface Callback {
    void onSuccess(HostConnection req, ConnectionReply res);

    void onFailure();
  }

  private void loadWeights() {

    String str = AppUtils.getEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""),"");

    JSONObject obj;
    try {
      // If the stored string is not valid JSON the constructor throws and the map stays empty, so
      // every host starts with weight 0.
      obj = new JSONObject(str);
      for (Iterator<String> iter = obj.keys(); iter.hasNext(); ) {
        String key = iter.next();
        List<WeightEntry> list = new LinkedList<>();
        weights.put(key, list);

        // A key whose value is not an array gets an empty history; items that are not integers are
        // read as 0.
        JSONArray array = obj.optJSONArray(key);
        if (array != null) {
          for (int i = 0; i < array.length(); ++i) {
            WeightEntry entry = new WeightEntry();
            entry.setWeight(array.optInt(i, 0));
            list.add(entry);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static HostSelector getInstance() {
    if (instance == null) {
      instance = new HostSelector();
    }
    return instance;
  }

  /**
   * Sums the host's history: entries 5, 0 and 2 give 7. An unknown host gives 0.
   */
  public int getWeight(String baseUrl) {
    if (!weights.containsKey(baseUrl)) {
      return 0;
    }
    List<WeightEntry> list = weights.get(baseUrl);
    if (list == null) {
      return 0;
    }
    int result = 0;
    for (WeightEntry entry : list) {
      if (entry == null) {
        continue;
      }
      result += entry.weight;
    }
    return result;
  }

  /**
   * Appends a zero-weight entry and returns it so the running round can set the weight later, when
   * it knows the result.
   */
  WeightEntry addWeight(String baseUrl) {
    WeightEntry entry = new WeightEntry();
    List<WeightEntry> list;
    if (!weights.containsKey(baseUrl)) {
      list = new LinkedList<>();
      weights.put(baseUrl, list);
    } else {
      list = weights.get(baseUrl);
    }

    list.add(entry);
    if (list.size() > MAX_HISTORY) {
      list.remove(0);
    }
    return entry;
  }

  /**
   * Replacing selection makes any earlier round's later results be ignored by onHostSuccess and
   * onHostFailure.
   */
  public void start(String[] hosts, Callback callback) {
    this.callback = callback;
    this.hosts = hosts;
    if (this.firstRun) {
      this.firstRun = false;

      this.selection = new ParallelSelection(this);
    } else if (System.currentTimeMillis() - lastStartTime > RESET_INTERVAL_MS) {
      this.selection = new ParallelSelection(this);
      lastStartTime = System.currentTimeMillis();
    } else {
      this.selection = new SequentialSelection(this);
    }

    this.selection.start();
  }

  public void init() {

  }


  public void saveWeights() {

    JSONObject obj = new JSONObject();
    try {
      // Every host in the map is written, including hosts not in the current round.
      for (Map.Entry<String, List<WeightEntry>> entry : weights.entrySet()) {
        String key = entry.getKey();
        JSONArray array = new JSONArray();
        List<WeightEntry> list = entry.getValue();
        for (WeightEntry we : list) {
          array.put(we.weight);
        }
        obj.put(key, array);
      }

      AppUtils.putEncryptedString(AppGlobals.getContext(), StringDecoder.decode(new byte[]{}, ""), String.valueOf(obj));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  public void onHostSuccess(HostSelection caller, HostConnection req, ConnectionReply res) {
    // Results from a selection that was replaced by a later start are dropped.
    if (selection != caller) {
      return;
    }

    com.appsflyer.LogUtil.d(TAG, caller.getName() + StringDecoder.decode(new byte[]{}, "")+caller.selected.url);

    // The field is read once into a local, so the null check and the call use the same callback.
    Callback callback = this.callback;
    if (callback != null) {
      callback.onSuccess(req, res);
    }
  }

  public void onHostFailure(HostSelection caller) {
    if (selection != caller) {
      return;
    }
    Callback callback = this.callback;
    if (callback != null) {
      callback.onFailure();
    }
  }
}
