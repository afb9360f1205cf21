package com.caldalia.data;

import com.caldalia.util.UserPreference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;

/**
 * Formula meta data.
 */
public class Formula implements Comparable<Formula>, Externalizable
{
	private static final long serialVersionUID = -2577480916012102138L;

	private String name;
	private String text;
	private String owner;
	private String dataFolder = "";
	private String dataFilename;
	private Date createdDate;
	private Date modifiedDate;
	
	/**
	 * New formulas start as modified. setName and setText set the flag again on every change.
	 */
	private boolean modified = true;
	
	/**
	 * Externalizable needs this public no-argument constructor to rebuild an instance before
	 * readExternal fills in the fields.
	 */
	public Formula()
	{		
	}

	/**
	 * Construct a new formula.
	 * 
	 * @param name Formula name.
	 * @param text Formula text.
	 * @param dataFolder Folder the data file stored in, could be null.
	 * @param dataFilename Data filename, it can not be null or empty.
	 */
	public Formula(String name, String text, String dataFolder, String dataFilename)
	{
		if((dataFilename == null) || dataFilename.isEmpty())
		{
			throw new IllegalArgumentException("Data pathname can not be null or empty!");
		}
		
		setName(name);
		setText(text);
		this.dataFilename = dataFilename;
		if(dataFolder != null)
		{
			this.dataFolder = dataFolder;
		}
		// This must stay after setName and setText: they set modifiedDate, so the created date
		// becomes the time setText ran.
		createdDate = modifiedDate;
		owner = System.getProperty("user.name");
	}
	
	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Set the formula name.
	 * 
	 * @param name The name to set.
	 */
	public void setName(String name)
	{
		if(name == null)
		{
			throw new IllegalArgumentException("Formula name can not be null!");
		}
		this.name = name;
		
		modifiedDate = new Date();
		modified = true;
	}

	/**
	 * Get formula name.
	 * 
	 * @return The name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Set formula text.
	 * 
	 * @param text The text to set.
	 */
	public void setText(String text)
	{
		if(text == null)
		{
			throw new IllegalArgumentException("Formula text can not be null!");
		}
		this.text = text;

		modifiedDate = new Date();
		modified = true;
	}

	/**
	 * Get formula text.
	 * 
	 * @return The text.
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * Get formula owner.
	 * 
	 * @return The owner.
	 */
	public String getOwner()
	{
		return owner;
	}

	/**
	 * Get the data folder.
	 * 
	 * @return The data folder.
	 */
	public String getDataFolder()
	{
		return dataFolder;
	}

	/**
	 * Get the data filename.
	 * 
	 * @return The data filename.
	 */
	public String getDataFilename()
	{
		return dataFilename;
	}

	/**
	 * Get the full path of the data file.
	 * 
	 * @return The full path of the data file.
	 */
	public String getDataPath()
	{
		// With the default empty folder the result starts with the separator, e.g. "\Data2.dss" on
		// Windows. "Example" and "Data2.dss" give "Example\Data2.dss".
		return dataFolder + System.getProperty("file.separator") + dataFilename;
	}

	/**
	 * Get the date the formula is created.
	 * 
	 * @return The created date.
	 */
	public Date getCreatedDate()
	{
		return createdDate;
	}
	
	/**
	 * Get the date the formula is modified.
	 * 
	 * @return The modified date.
	 */
	public Date getModifiedDate()
	{
		return modifiedDate;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		}
		
		if(!(obj instanceof Formula))
		{
			return false;
		}

		Formula of = (Formula)obj;
		// Two formulas are equal when the full data path and the name match, ignoring case.
		if(getDataPath().equalsIgnoreCase(of.getDataPath()) &&
				name.equalsIgnoreCase(of.name))
		{
			return true;
		}
		
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Formula o)
	{
		if(o == null)
		{
			return 1;
		}
		
		// Orders by data filename and then by name, both ignoring case. The folder is not
		// compared.
		int value = getDataFilename().compareToIgnoreCase(o.getDataFilename());
		if(value != 0)
		{
			return value;
		}
		
		return name.compareToIgnoreCase(o.name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// readExternal reads back in exactly this order, so the two methods must change together.
		// writeUTF throws on a null string and on text longer than 65535 encoded bytes.
		out.writeUTF(name);
		out.writeUTF(text);
		out.writeUTF(dataFolder);
		out.writeUTF(dataFilename);
		
		out.writeUTF(owner);
		out.writeLong(createdDate.getTime());
		out.writeLong(modifiedDate.getTime());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		name = in.readUTF();
		text = in.readUTF();
		dataFolder = in.readUTF();
		dataFilename = in.readUTF();

		owner = in.readUTF();
		createdDate = new Date(in.readLong());
		modifiedDate = new Date(in.readLong());
		
		// A formula read from a stream matches its stored copy, so it starts unmodified. New or
		// edited formulas stay flagged until setModified(false).
		modified = false;
	}
	
	/**
	 * A null or empty query matches every formula. Otherwise the query is split on single spaces,
	 * and any one token found, case-sensitively, in the name, text, folder or filename is a match.
	 * For example, "Sin Data9" matches F1 through its text.
	 */
	public boolean contains(String s)
	{
		if((s == null) || s.isEmpty())
		{
			return true;
		}
		
		String[] tokens = s.split(" ");
		for(String token : tokens)
		{
			if(getName().contains(token) || getText().contains(token) ||
					getDataFolder().contains(token) || getDataFilename().contains(token))
			{
				return true;
			}
		}
		return false;
	}
	
	public static void main(String[] args)
	{
		try
		{
			UserPreference.load();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		catch (InvalidPreferencesFormatException e1)
		{
			e1.printStackTrace();
		}
		catch (BackingStoreException e1)
		{
			e1.printStackTrace();
		}
		
		File file = new File(UserPreference.getFormulaFilename());
		try
		{
			// Writes two sample formulas, then reads the list back and prints its size, 2.
			ObjectOutput out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			ArrayList<Formula> formulas = new ArrayList<Formula>();
			
			formulas.add(new Formula("F1", "V1=Sin(V2);", "C:\\EQSIRT\\Example", "Data1.dss"));
			formulas.add(new Formula("F2", "V2=Sin(V1);", "Example", "Data2.dss"));
			
			out.writeObject(formulas);
			out.close();
			
			FileInputStream fin = new FileInputStream(file);
			
			ObjectInput in = new ObjectInputStream(new BufferedInputStream(fin));
			formulas = (ArrayList<Formula>)in.readObject();
			System.out.println(formulas.size());
			in.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

}
