package com.caldalia.irt.build;

import com.caldalia.data.FormulaManagerDialog;
import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.GResourceManager;

import java.io.File;

public class UnitTest
{

	/**
	 * The properties bundle for the common EQS application.
	 */
	private static final String COMMON_PROPERTIES_BUNDLE = "com.caldalia.resources.Application";

	/**
	 * The properties bundle for the IRT only EQS application.
	 */
	private static final String IRT_PROPERTIES_BUNDLE = "com.caldalia.resources.irt.IRTApplication";

	/**
	 * The common bundle is added before the IRT bundle, and the action manager is set before any
	 * dialog is created.
	 */
	public static void main(String[] args)
	{
		GResourceManager.getInstance().addBundle(COMMON_PROPERTIES_BUNDLE);
		GResourceManager.getInstance().addBundle(IRT_PROPERTIES_BUNDLE);
		ActionManagerEx am = ActionManagerEx.getInstance();
		UIFactory.getInstance().setActionManager(am);

		// The same formula and data file are opened twice, differing only in the last argument (SAVE,
		// then OPEN). The second dialog is built only after the first showDialog call returns.
		FormulaManagerDialog dlg = new FormulaManagerDialog(null, "V6=Sin(V5);", new File("C:\\EQSIRT\\Example1\\Data2.dss"), FormulaManagerDialog.SAVE);
		dlg.showDialog();
		dlg = new FormulaManagerDialog(null, "V6=Sin(V5);", new File("C:\\EQSIRT\\Example1\\Data2.dss"), FormulaManagerDialog.OPEN);
		dlg.showDialog();
	}

}
