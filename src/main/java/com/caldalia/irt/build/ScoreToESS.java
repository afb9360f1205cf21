/*
 * Reads a temporary score file made of fixed 40-byte records, each holding five doubles, into five
 * parallel lists. The fields are correct count, percent correct, trait score, expected score and
 * reliability. The constructor runs the read, and the getters return the lists. Because the lists
 * are static, every instance shares them, and each read clears them before filling them again.
 * Index i of every list belongs to the same record.
 */
package com.caldalia.irt.build;

import com.caldalia.datagrid.JDataGridEx;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.UserPreference;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 
 * The class is used to read scores from a file.
 * 
 */
public class ScoreToESS
{

	/**
	 * number of bytes for a row
	 */
	private static int ROW_LENGTH = 40;

	/**
	 * # of bytes for a double value
	 */
	private static int DOUBLE_LENGTH = 8;

	/**
	 * correct for each subject
	 */
	private static ArrayList<Double> corrects = new ArrayList<Double>();

	/**
	 * percent correct for each subject
	 */
	private static ArrayList<Double> percents = new ArrayList<Double>();

	/**
	 * trait score for each subject
	 */
	private static ArrayList<Double> traits = new ArrayList<Double>();

	/**
	 * expected score for each subject
	 */
	private static ArrayList<Double> ess = new ArrayList<Double>();

	/**
	 * reliability for each subject
	 */
	private static ArrayList<Double> reliabilities = new ArrayList<Double>();

	/**
	 * Constructor
	 */
	public ScoreToESS(JDataGridEx grid)
	{
		readScores();
	}

	/**
	 * Clears all five lists first, so a second call replaces the earlier results rather than
	 * appending to them. An I/O failure is only printed, so the lists keep whatever records were
	 * read before it.
	 */
	public static void readScores()
	{
		corrects.clear();
		percents.clear();
		traits.clear();
		ess.clear();
		reliabilities.clear();

		byte[] bytes = new byte[ROW_LENGTH];

		String filename = UserPreference.getTmpPath() + System.getProperty("file.separator") + "SCORE2ESS.TMP";
		// open for random access
		try (RandomAccessFile in = new RandomAccessFile(filename, "r"))
		{
			int count = 1;
			double correct;
			double percent;
			double trait;
			double es;
			double reliability;
			int index;
			// Steps one record at a time: for example, a 120-byte file gives offsets 0, 40 and 80
			// and three entries in each list. A trailing partial record fails the length check
			// below, which ends the read.
			for (int i = 0; i < in.length(); i += ROW_LENGTH)
			{
				in.seek(i);
				int len = in.read(bytes);
				if (len < ROW_LENGTH) throw new IOException("Failed to read score file: " + filename);
				index = 0;
				correct = EQSUtilities.doubleBytesToDouble(bytes, index);
				// Each field's offset is advanced by 8 before it is decoded, so the five doubles
				// sit at record offsets 0, 8, 16, 24 and 32.
				percent = EQSUtilities.doubleBytesToDouble(bytes, index += DOUBLE_LENGTH);
				trait = EQSUtilities.doubleBytesToDouble(bytes, index += DOUBLE_LENGTH);

				es = EQSUtilities.doubleBytesToDouble(bytes, index += DOUBLE_LENGTH);
				reliability = EQSUtilities.doubleBytesToDouble(bytes, index += DOUBLE_LENGTH);
				corrects.add(correct);
				percents.add(percent);
				traits.add(trait);
				ess.add(es);
				reliabilities.add(reliability);
				System.out.println("subject=" + count + ",correct=" + correct + ",percent=" + percent + ",trait="
						+ trait + ",es=" + es + ",relia=" + reliability);

				count++;
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Prints a sample number formatted to at most three fraction digits, then runs one read of the
	 * score file.
	 */
	public static void main(String[] args)
	{
		NumberFormat nf = DecimalFormat.getInstance();
		nf.setMaximumFractionDigits(3);
		System.out.println(nf.format(1.54444444));
		new ScoreToESS(null);
	}

	/**
	 * @return corrects
	 */
	public ArrayList<Double> getCorrects()
	{
		return corrects;
	}

	/**
	 * @return percents
	 */
	public ArrayList<Double> getPercents()
	{
		return percents;
	}

	/**
	 * @return traits
	 */
	public ArrayList<Double> getTraits()
	{
		return traits;
	}

	/**
	 * @return ess
	 */
	public ArrayList<Double> getEss()
	{
		return ess;
	}

	/**
	 * @return reliabilities
	 */
	public ArrayList<Double> getReliabilities()
	{
		return reliabilities;
	}
}
