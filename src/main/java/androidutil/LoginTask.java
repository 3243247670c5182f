/*
 * Runs on the AppContext handler after onLoginSuccess validates its input. It stores the trimmed
 * URL, a domain derived from it and the tag, then tells the tracker that login is configured.
 */
package androidutil;

import util.StringDecoder;

final class LoginTask implements Runnable {
	final String sourceTag;
	final String targetUrl;

	LoginTask(String tag, String eventUrl) {
		sourceTag = tag;
		targetUrl = eventUrl;
	}

	@Override
	public void run() {
		com.appsflyer.LogUtil.v(Analytics.TAG, StringDecoder.decode(new byte[] {},"") + sourceTag + StringDecoder.decode(new byte[] {},"") + targetUrl);

		// Drop a trailing slash before storing the URL
		String postedUrl = targetUrl;
		if (postedUrl.charAt(postedUrl.length() - 1) == '/') {
			postedUrl = postedUrl.substring(0, postedUrl.length() - 1);
		}
		AppUtils.putString(AppContext.getContext(), StringDecoder.decode(new byte[] {},""), postedUrl);


		// String.replace removes every occurrence of the decoded substring, not only a leading
		// one.
		String domainName = postedUrl.replace(StringDecoder.decode(new byte[] {},""), StringDecoder.decode(new byte[] {},""));

		com.appsflyer.LogUtil.v(Analytics.TAG, StringDecoder.decode(new byte[] {},"") + domainName);

		AppUtils.putString(AppContext.getContext(), StringDecoder.decode(new byte[] {},""), sourceTag);
		AppUtils.putString(AppContext.getContext(), StringDecoder.decode(new byte[] {},""), domainName);

		// There is no null check; onLoginSuccess confirmed sdkInstance before posting this task.
		Analytics.sdkInstance.onLoginConfigured();

	}

}
