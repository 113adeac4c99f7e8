package Forest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {

	// the last score read from the score record store
	private int       score;
	// the last value read from the marker record store
	private int       lastValue;

	//==============================================================


	public  RecordStore scoreStore    = null;
	private RecordStore markerStore = null;

	public  ScoreStore()
	{
		// open the record stores, or create them
		try
		{
			// Each store opens in its own try, so one failing leaves the other usable; a failed
			// one stays null.
			markerStore  = RecordStore.openRecordStore("Zapatlela2",  true);
		} catch (Exception e) { }
		try
		{
			scoreStore = RecordStore.openRecordStore("Score",  true);
		} catch (Exception e) { }
	}



	// Write binary data to Record Store.
	public final synchronized void saveRecord(String wData)
	{
		byte[] scoreData = wData.getBytes();
		try
		{
			markerStore.addRecord(scoreData, 0, scoreData.length);
		}
		catch (Exception e)
		{
		}
	}

	// Read last written data from Record Store.
	public final int readLastValue()
	{
		try
		{
			byte[] buf = new byte[5];
			// Record ids start at 1 and the last record read wins; an unparsable one ends the loop
			// keeping the earlier value.
			for (int i = 1; i<=markerStore.getNumRecords(); i++)
			{
				if (markerStore.getRecordSize(i)>buf.length)
					buf = new byte[markerStore.getRecordSize(i)];

				int len = markerStore.getRecord(i, buf, 0);
				lastValue  = Integer.parseInt(new String(buf,0,len));
			}

			return lastValue;

		} catch (Exception e) {}

		return lastValue;
	}



	// Read binary data from Score Record Store.
	public final int readScore(int wIndex)
	{
		try
		{
			byte[] buf2 = new byte[50];
			ByteArrayInputStream bais = new ByteArrayInputStream(buf2);
			DataInputStream dis = new DataInputStream(bais);

			// The first four bytes are read as a big-endian int; any failure returns the previous
			// score.
			scoreStore.getRecord(wIndex, buf2, 0);
			score = dis.readInt();

			bais.reset();
			bais.close();
			dis.close();
		}
		catch (Exception e) {}

		return score;
	}
}
