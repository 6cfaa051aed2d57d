// Stand-in for China Telecom's one-tap login SDK (cn.com.chinatelecom.account.sdk), which is not
// bundled: the callback that receives each answer as a JSON string {result, msg, data}.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}
