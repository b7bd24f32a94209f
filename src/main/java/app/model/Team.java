package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a team.
 */
public class Team {

	private static final String TAG = Team.class.getName();

	private String teamId;
	private String teamName;
	private String nickname;
	private Division division;
	private User coach;

	private Team() {}

	/**
	 * Parses the basic, core data of a team from a JSON object.
	 * This method provides only the team ID and team name.  The nickname is left
	 * empty, and no division or coach is set.
	 */
	public static Team parseBase(JSONObject json) throws DataParseException {
		// The id is the only required field; without it no Team is built. A missing name becomes
		// "".
		Team t = new Team();
		try {
			t.teamId = json.getString("id");
		} catch (JSONException e) {
			Log.e(TAG, "No 'id' field in Team JSON object: " + json, e);
			throw new DataParseException("No 'id' field in Team JSON object", e);
		}
		try {
			t.teamName = json.getString("name");
		} catch (JSONException e) {
			Log.w(TAG, "No 'name' field in Team JSON object: " + json, e);
			t.teamName = "";
		}
		t.nickname = "";
		return t;
	}

	/**
	 * Reconstructs a <code>Team</code> instance that was serialized using the
	 * {@link #toJson} method.  If you are working with a <code>JSONObject</code> parsed
	 * from an API request, use the {@link #parseBase} method instead.
	 * @throws DataParseException If the 'id' field is missing from the serialized object.
	 */
	public static Team fromJson(JSONObject json) throws DataParseException {
		// Nickname, division and coach share one try block. If nickname is missing, division and
		// coach are skipped. The Team is still returned with whatever was loaded, and nickname stays
		// "" from parseBase.
		Team t = parseBase(json);
		try {
			t.nickname = json.getString("nickname");
			// The division is optional too; toJson omits it when unset.
			JSONObject divisionObj = json.optJSONObject("division");
			if (divisionObj != null)
				t.setDivision(Division.fromJsonWithLeague(divisionObj));

			// The coach is optional; toJson omits it when unset, so its absence is not an error.
			JSONObject coachObj = json.optJSONObject("coach");
			if (coachObj != null)
				t.setCoach(User.fromJson(coachObj));
		} catch (JSONException e) {
			Log.w(TAG, "Could not load Team from saved JSON: " + json, e);
		}
		return t;
	}

	public User getCoach() {
		return coach;
	}

	public Division getDivision() {
		return division;
	}

	public String getTeamId() {
		return teamId;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof Team))
			return false;
		Team o = (Team) other;
		// Two teams are equal when they have the same ID and equal divisions; two null divisions
		// count as equal.
		return teamId.equals(o.teamId) && (division == null ? o.division == null : division.equals(o.division));
	}

	public String getTeamName() {
		return teamName;
	}

	public String getNickname() {
		return nickname;
	}

	public boolean hasCoach() {
		return getCoach() != null;
	}

	/**
	 * Writes the shape fromJson reads back. Division and coach are written only when set.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject ret = new JSONObject();

		ret.put("id", teamId);
		ret.put("name", teamName);
		ret.put("nickname", nickname);

		if (division != null) {
			ret.put("division", division.toJson());
		}

		if (coach != null) {
			ret.put("coach", coach.toJson());
		}

		return ret;
	}

	public void setCoach(User coach) {
		this.coach = coach;
	}

	public void setDivision(Division division) {
		this.division = division;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
