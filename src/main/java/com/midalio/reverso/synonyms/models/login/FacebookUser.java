/*
 * Holds a Facebook profile read from a JSON object and passes it between Android components as a
 * Parcelable. Data comes in through the JSON constructor, which also pulls a picture URL out of
 * the nested picture object, or through the Parcel constructor, which must read fields in exactly
 * the order writeToParcel writes them. toJSONObject turns the profile back into JSON using the
 * keys the JSON constructor reads, but leaves out the access token and the picture URL. The
 * setters write fields directly, with no checks.
 */
package com.midalio.reverso.synonyms.models.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUser implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from the bytes writeToParcel wrote,
     * and newArray to allocate a typed array of the given size with every slot null.
     */
    public static final Parcelable.Creator<FacebookUser> CREATOR = new Parcelable.Creator<FacebookUser>()
    {
        @Override
        public final FacebookUser createFromParcel(Parcel parcel)
        {
        return new FacebookUser(parcel);
        }

        @Override
        public final FacebookUser[] newArray(int size)
        {
        return new FacebookUser[size];
        }
    };
    public String accessToken;
    public String birthday;
    public String email;
    public String firstName = null;
    public String gender = null;
    public String id = null;
    public String lastName = null;
    public String link = null;
    public String locale = null;
    public String name = null;
    public String picture = null;
    /**
     * Never written to JSON, but carried through a Parcel; only the JSON constructor and the
     * Parcel constructor set it.
     */
    public String pictureUrl;
    /**
     * Integer.MIN_VALUE marks an unknown time zone. The JSON constructor falls back to the same
     * value when "timezone" is missing or cannot be read as a number.
     */
    public int timeZone = Integer.MIN_VALUE;
    public String updatedTime = null;
    public boolean verified = false;

    public FacebookUser() {}

    public FacebookUser(Parcel parcel)
{
        this.id = parcel.readString();
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.name = parcel.readString();
        this.email = parcel.readString();
        this.gender = parcel.readString();
        this.locale = parcel.readString();
        this.timeZone = parcel.readInt();
        // Reads back the single byte that writeToParcel writes for verified; any non-zero value
        // counts as true.
        boolean isVerified;
        if (parcel.readByte() != 0) {
        isVerified = true;
        } else {
        isVerified = false;
        }
        this.verified = isVerified;
        this.link = parcel.readString();
        this.updatedTime = parcel.readString();
        this.picture = parcel.readString();
        this.accessToken = parcel.readString();
        this.birthday = parcel.readString();
        // Read last, matching the last write in writeToParcel. Adding a field means adding it at
        // the same position in both methods, or every later field shifts.
        this.pictureUrl = parcel.readString();
        }

/**
 * Copies each field by reference; strings are immutable, so later setter calls on either object
 * never change the other.
 */
public FacebookUser(FacebookUser user) {
        this.id = user.id;
        this.firstName = user.firstName;
        this.lastName = user.lastName;
        this.name = user.name;
        this.email = user.email;
        this.gender = user.gender;
        this.locale = user.locale;
        this.timeZone = user.timeZone;
        this.verified = user.verified;
        this.link = user.link;
        this.updatedTime = user.updatedTime;
        this.picture = user.picture;
        this.accessToken = user.accessToken;
        this.birthday = user.birthday;
        }

public FacebookUser(JSONObject json)
{
        // optString returns an empty string, not null, for a missing key, so these fields are
        // empty rather than null when the JSON lacks them. accessToken is never read here.
        this.id = json.optString("id");
        this.firstName = json.optString("first_name");
        this.lastName = json.optString("last_name");
        this.name = json.optString("name");
        this.email = json.optString("email");
        this.gender = json.optString("gender");
        this.locale = json.optString("locale");
        this.timeZone = json.optInt("timezone", Integer.MIN_VALUE);
        this.verified = json.optBoolean("verified", false);
        this.link = json.optString("link");
        this.updatedTime = json.optString("updated_time");
        // When "picture" is a nested object, optString returns its JSON text, which is parsed
        // again below.
        this.picture = json.optString("picture");
        this.birthday = json.optString("birthday");
        try
{
// Example: picture {"data":{"url":"u"}} gives pictureUrl "u". An empty picture string, or an
// object without data or url, throws inside the try; the catch logs the raw text and pictureUrl
// stays null.
final JSONObject object = new JSONObject(picture);
        this.pictureUrl = object.getJSONObject("data").getString("url");
        // Reached only after the URL was read, so this debug line means parsing succeeded.
        Log.d("My App", object.toString());
        }
catch (Throwable tx)
{
        Log.e("My App", "Could not parse malformed JSON: \"" + this.picture + "\"");
        }
        }

public final int describeContents()
{
        // Zero, because no file descriptors are written to the Parcel.
        return 0;
        }

public final String getEmail()
{
        return this.email;
        }

public final String getFirstName()
{
        return this.firstName;
        }

public final String getGender()
{
        return this.gender;
        }

public final String getId()
{
        return this.id;
        }

public final String getLastName()
        {
        return this.lastName;
        }

public final String getLink()
{
        return this.link;
        }

public final String getLocale()
        {
        return this.locale;
        }

public final String getName()
{
        return this.name;
        }

public final int getTimeZone()
{
        return this.timeZone;
        }

public final String getUpdatedTime()
{
        return this.updatedTime;
        }

public String getmAccessToken()
{
        return this.accessToken;
        }

public String getmBirthday()
{
        return this.birthday;
        }

public String getmPicture()
{
        return this.picture;
        }

public String getmPictureUrl()
        {
        return this.pictureUrl;
        }

public final boolean ismVerified()
{
        return this.verified;
        }

public final void setEmail(String email)
{
        this.email = email;
        }

public final void setFirstName(String firstName)
{
        this.firstName = firstName;
        }

public final void setGender(String gender)
{
        this.gender = gender;
        }

public final void setId(String id)
{
        this.id = id;
        }

public final void setLastName(String lastName)
{
        this.lastName = lastName;
        }

public final void setLink(String link)
{
        this.link = link;
        }

public final void setLocale(String locale)
{
        this.locale = locale;
        }

public final void setName(String name)
{
        this.name = name;
        }

public final void setTimeZone(int timeZone)
{
        this.timeZone = timeZone;
        }

public final void setUpdatedTime(String updatedTime)
{
        this.updatedTime = updatedTime;
        }

public final void setVerified(boolean verified)
{
        this.verified = verified;
        }

public void setmAccessToken(String accessToken)
{
        this.accessToken = accessToken;
        }

public void setmBirthday(String birthday)
{
        this.birthday = birthday;
        }

public final JSONObject toJSONObject() {
        // put with a null String removes the key, so null fields are left out of the result. Empty
        // strings from the JSON constructor are still written as empty values.
        JSONObject json = new JSONObject();
try
{
        json.put("id", this.id);
        json.put("first_name", this.firstName);
        json.put("last_name", this.lastName);
        json.put("name", this.name);
        json.put("email", this.email);
        json.put("gender", this.gender);
        json.put("locale", this.locale);
        // The MIN_VALUE sentinel is written as a plain number, so it survives a round trip through
        // the JSON constructor unchanged.
        json.put("timezone", this.timeZone);
        json.put("verified", this.verified);
        json.put("link", this.link);
        json.put("updated_time", this.updatedTime);
        json.put("picture", this.picture);
        json.put("birthday", this.birthday);
        }
        catch (JSONException e)
        {
        }
        // A JSONException leaves the object holding the keys that were put before it, and the
        // method itself never throws.
        return json;
        }

public final void writeToParcel(Parcel parcel, int flags)
{
        // Order and types here must match the Parcel constructor exactly: seven strings, the int
        // time zone, one byte for verified (1 for true, 0 for false), then six strings ending with
        // pictureUrl.
        parcel.writeString(this.id);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.name);
        parcel.writeString(this.email);
        parcel.writeString(this.gender);
        parcel.writeString(this.locale);
        parcel.writeInt(this.timeZone);
        parcel.writeByte((byte) (this.verified ? 1 : 0));
        parcel.writeString(this.link);
        parcel.writeString(this.updatedTime);
        parcel.writeString(this.picture);
        parcel.writeString(this.accessToken);
        parcel.writeString(this.birthday);
        parcel.writeString(this.pictureUrl);
        }
        }
