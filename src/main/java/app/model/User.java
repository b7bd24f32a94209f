package app.model;

import android.util.Log;

import exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    /** Tag for logging. */
    private static final String TAG = User.class.getName();

    /** The user's account ID. */
    private String userId;

    /** The username used to log in. */
    private String username;

    /** The password used to log in. */
    private String password;

    /** The user's real name. */
    private String name;

    /** Create a new User. */
    public User(String username, String password) {
        // userId and name stay null until updateFromJson sets them.
        this(null, username, password, null);
    }

    /** Create a new User with all fields set. */
    private User(String userId, String username, String password, String name) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.name = name;
    }

    /**
     * Static constructor for a User from the given JSON object.
     * Throws if unable to create the User.
     */
    static User fromJson(JSONObject json) throws DataParseException {

        try {
            // All four keys are required. Any missing key becomes a DataParseException.
            String userId = json.getString("userid");
            String username = json.getString("username");
            String password = json.getString("password");
            String name = json.getString("name");

            return new User(userId, username, password, name);

        } catch (JSONException e) {
            // The saved JSON holds the password, so it is not logged.
            Log.w(TAG, "Could not load User from saved JSON", e);
            throw new DataParseException("Could not load User data", e);
        }
    }

    /**
     * Get the user's ID.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Get the user's password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Get the user's username.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Create a JSON object for this User.
     */
    JSONObject toJson() throws JSONException {

        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key. A User with a null id or name
        // therefore writes JSON that fromJson rejects.
        json.put("userid", userId);
        json.put("username", username);
        json.put("password", password);
        json.put("name", name);

        return json;
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on userId. Username, password and name are ignored.
        if (other == null || !(other instanceof User)) {
            return false;
        }
        User rhs = (User) other;
        // Two users without an id yet count as equal.
        return userId == null ? rhs.userId == null : userId.equals(rhs.userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * Update this User based on the values in the given JSON object.
     * The 'userid' field is required; a missing 'name' becomes empty.
     */
    public void updateFromJson(JSONObject json) throws DataParseException {

        try {
            // A missing id throws before name is touched, so name keeps its old value.
            userId = json.getString("userid");
        } catch (JSONException e) {
            Log.e(TAG, "No 'userid' field in User JSON object: " + json, e);
            throw new DataParseException("Could not load User data", e);
        }

        try {
            name = json.getString("name");
        } catch (JSONException e) {
            Log.w(TAG, "No 'name' field in User JSON object: " + json, e);
            // Empty, not null, so toJson still writes a "name" key.
            name = "";
        }
    }

}
