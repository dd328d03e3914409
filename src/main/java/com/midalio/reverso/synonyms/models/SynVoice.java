/*
 * Parcelable holder for a single url string, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor each handle only that one string, which keeps them in
 * step.
 */
package com.midalio.reverso.synonyms.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SynVoice implements Parcelable
{

	public String url;

	public static final Creator<SynVoice> CREATOR = new Creator<SynVoice>()
	{

		@Override
		public SynVoice createFromParcel(final Parcel src)
		{
			return new SynVoice(src);
		}

		@Override
		public SynVoice[] newArray(final int size)
		{
			return new SynVoice[size];
		}
	};

	public SynVoice()
	{
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel parcel, final int i)
	{
		// A null url is written as null and read back as null.
		parcel.writeString(getUrl());
	}

	public SynVoice(final Parcel parcel)
	{
		this.setUrl(parcel.readString());
	}

}
