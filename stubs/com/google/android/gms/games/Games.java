/* Stand-in for Google's game services and their server (not served here): leaderboards kept in memory. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final class Leaderboards {
		private static final Map<String, Long> best = new HashMap<>();

		/**
		 * The client is ignored here; Google's needs it connected.
		 */
		public static void submitScore(GoogleApiClient client, String boardId, long score) {
			Long old = best.get(boardId);
			if (old == null || score > old) {
				best.put(boardId, score);
			}
		}

		/** The leaderboard screen's intent: it names its board and carries the best score kept for it. */
		public static Intent getLeaderboardIntent(GoogleApiClient client, String boardId) {
			Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
			intent.putExtra("board", boardId);
			if (best.containsKey(boardId)) {
				intent.putExtra("score", best.get(boardId));
			}
			return intent;
		}
	}
}
