/*
 * Holds one flashcard's query plus its study state (seen and memorized counts, seen timestamps,
 * status, priority, audio bytes and display flags). A card can be cloned, passed through a Parcel
 * and sorted with the two nested comparators. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. query and lastCard are not parcelled, so a card rebuilt from
 * a Parcel has a null query and lastCard false.
 */
package com.midalio.reverso.synonyms.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.midalio.reverso.synonyms.game.Quiz.SynSearchQuery;

import java.util.Comparator;

public class FlashcardModel implements Parcelable, Cloneable
{


	public SynSearchQuery query;
	public int id;
	public boolean question;

	public boolean ignored;
	public boolean fromHistory;

	public int countSeen = 0;
	public int countMemorized;
	public long firstSeenDate;
	public long lastSeenDate;

	public int status;

	/**
	 * The array is stored and returned by reference through the getter and setter, so changes made
	 * through either are shared with the card.
	 */
	public byte[] mp3ToPlay;

	public String statusForComparator;


	public boolean expanded;
	public boolean hidden;


	public boolean lastCard;

	public int viewsCount;
	public boolean readyToMemorize;
	public boolean memorized;
	public int priority;

	/**
	 * Only query is set; every counter, date and flag keeps its Java default, such as 0 or false.
	 */
	public FlashcardModel(SynSearchQuery query)
	{
		this.query = query;
	}

	public FlashcardModel()
	{

	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone makes a shallow copy, so the clone shares the same query object and
		// mp3ToPlay array with the original.
		return super.clone();
	}

	public int getCountMemorized()
	{
		return countMemorized;
	}

	public int getCountSeen()
	{
		return countSeen;
	}

	public long getFirstSeenDate()
	{
		return firstSeenDate;
	}

	public int getId()
	{
		return id;
	}

	public long getLastSeenDate()
	{
		return lastSeenDate;
	}

	public byte[] getMp3ToPlay()
	{
		return mp3ToPlay;
	}

	public int getPriority()
	{
		return priority;
	}

	public SynSearchQuery getQuery()
	{
		return query;
	}


	public int getStatus()
	{
		return status;
	}

	public String getStatusForComparator()
	{
		return statusForComparator;
	}

	public int getViewsCount()
	{
		return viewsCount;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public boolean isFromHistory()
	{
		return fromHistory;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isIgnored()
	{
		return ignored;
	}

	public boolean isLastCard()
	{
		return lastCard;
	}

	public boolean isQuestion()
	{
		return question;
	}

	public boolean isReadyToMemorize()
	{
		return readyToMemorize;
	}

	public void setCountMemorized(int countMemorized)
	{
		this.countMemorized = countMemorized;
	}

	public void setCountSeen(int countSeen)
	{
		this.countSeen = countSeen;
	}

	public void setFirstSeenDate(long firstSeenDate)
	{
		this.firstSeenDate = firstSeenDate;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setIsExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public void setIsFromHistory(boolean fromHistory)
	{
		this.fromHistory = fromHistory;
	}

	public void setIsHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public void setIsIgnored(boolean ignored)
	{
		this.ignored = ignored;
	}

	public void setIsQuestion(boolean question)
	{
		this.question = question;
	}

	public void setLastCard(boolean lastCard)
	{
		this.lastCard = lastCard;
	}

	public void setLastSeenDate(long lastSeenDate)
	{
		this.lastSeenDate = lastSeenDate;
	}

	public void setMp3ToPlay(byte[] mp3ToPlay)
	{
		this.mp3ToPlay = mp3ToPlay;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setQuery(SynSearchQuery query)
	{
		this.query = query;
	}

	public void setReadyToMemorize(boolean readyToMemorize)
	{
		this.readyToMemorize = readyToMemorize;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setStatusForComparator(String statusForComparator)
	{
		this.statusForComparator = statusForComparator;
	}

	public void setViewsCount(int viewsCount)
	{
		this.viewsCount = viewsCount;
	}

	public void setWasMemorized(boolean memorized)
	{
		this.memorized = memorized;
	}

	public boolean wasMemorized()
	{
		return memorized;
	}

	@Override
	public int describeContents()
	{
		// 0 because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Booleans are written as single bytes (1 or 0) and read back with != 0; any field added
		// here must be read at the same position in the Parcel constructor.
		dest.writeInt(this.id);
		dest.writeByte(this.ignored ? (byte) 1 : (byte) 0);
		dest.writeByte(this.fromHistory ? (byte) 1 : (byte) 0);
		dest.writeInt(this.countSeen);
		dest.writeLong(this.firstSeenDate);
		dest.writeLong(this.lastSeenDate);
		dest.writeInt(this.status);
		// A null array is written with length -1, and createByteArray turns that back into null on
		// reading.
		dest.writeByteArray(this.mp3ToPlay);
		dest.writeString(this.statusForComparator);
		dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
		dest.writeInt(this.viewsCount);
		dest.writeByte(this.question ? (byte) 1 : (byte) 0);
		dest.writeByte(this.readyToMemorize ? (byte) 1 : (byte) 0);
		dest.writeByte(this.memorized ? (byte) 1 : (byte) 0);
		dest.writeInt(this.priority);
		dest.writeInt(this.countMemorized);
	}

	/**
	 * Reads in exactly the order writeToParcel writes, and query is left null; a mismatch would
	 * shift every later field.
	 */
	public FlashcardModel(Parcel in)
	{
		this.id = in.readInt();
		this.ignored = in.readByte() != 0;
		this.fromHistory = in.readByte() != 0;
		this.countSeen = in.readInt();
		this.firstSeenDate = in.readLong();
		this.lastSeenDate = in.readLong();
		this.status = in.readInt();
		this.mp3ToPlay = in.createByteArray();
		this.statusForComparator = in.readString();
		this.expanded = in.readByte() != 0;
		this.hidden = in.readByte() != 0;
		this.viewsCount = in.readInt();
		this.question = in.readByte() != 0;
		this.readyToMemorize = in.readByte() != 0;
		this.memorized = in.readByte() != 0;
		this.priority = in.readInt();
		this.countMemorized = in.readInt();
	}

	/**
	 * The Parcelable framework looks up this static field to rebuild cards and arrays of cards
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<FlashcardModel> CREATOR = new Parcelable.Creator<FlashcardModel>()
	{
		@Override
		public FlashcardModel createFromParcel(Parcel source)
		{
			return new FlashcardModel(source);
		}

		@Override
		public FlashcardModel[] newArray(int size)
		{
			return new FlashcardModel[size];
		}
	};

	/**
	 * Sorts higher status first: for statuses 3 and 1, compare returns Integer.compare(1, 3) = -1,
	 * so the card with 3 comes first. A null first argument returns -1 and a null second argument
	 * returns 1.
	 */
	public static final class StatusComparator implements Comparator<FlashcardModel>
	{

		@Override
		public int compare(FlashcardModel o1, FlashcardModel o2)
		{
			if (o1 == null) return -1;
			if (o2 == null) return 1;
			// Equal statuses compare as equal.
			return Integer.compare(o2.getStatus(), o1.getStatus());
		}
	}

	public static final class TimestampComparator implements Comparator<FlashcardModel>
	{

		/**
		 * Public and mutable, so a caller can flip the direction of an existing instance between
		 * sorts.
		 */
		public boolean ascending;

		public TimestampComparator(boolean ascending)
		{
			this.ascending = ascending;
		}

		@Override
		public int compare(FlashcardModel o1, FlashcardModel o2)
		{
			// With ascending true a null first argument returns 1 and a null second returns -1,
			// placing nulls last; with ascending false both signs flip and nulls come first.
			if (o1 == null) return ascending ? 1 : -1;
			if (o2 == null) return !ascending ? 1 : -1;
			// Unseen cards (zero timestamp) always go last.
			if (o1.getLastSeenDate() == 0 || o2.getLastSeenDate() == 0) return Boolean.compare(o1.getLastSeenDate() == 0, o2.getLastSeenDate() == 0);
			// For example, lastSeenDate 100 against 200 gives -1 when ascending (100 first) and 1
			// when descending (200 first). A card at 0 against one at 500 gives
			// Boolean.compare(true, false) = 1 in both directions, and two zeros give 0.
			return ascending ? Long.compare(o1.getLastSeenDate(), o2.getLastSeenDate()) : Long.compare(o2.getLastSeenDate(), o1.getLastSeenDate());
		}
	}
}
