/*
 * Lets the user cut a sorted set of variable values into consecutive ranges, each stored as a
 * CustomizedCategory with a code and a name. The constructor sorts the values and keeps their
 * distinct entries, which become the labelled stops of a slider, and sliderProject maps slider
 * positions back to values. previousSliderValue marks the lower end of the range being built and
 * the slider's value marks the upper end. initializeGroupLabels recounts the cases between them on
 * every slider change. Add stores a category and moves both ends forward; OK is enabled only once
 * a range ends at the largest value, and Reset returns everything to the slider minimum.
 */
package com.caldalia.data;

import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;
import com.caldalia.util.EQSUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CustomGroupDialog extends AbstractDialog {
    /** New variable name. */
    private JTextField newVariableField;

    /** Category code. */
    private JTextField categoryCodeField;

    /** Category name. */
    private JTextField categoryNameField;

    /** Customized category list. */
    private JList categoryList;

    /** Scroll pane for category list. */
    private JScrollPane categoryScroll;

    /** Cases. */
    private JLabel caseLabel;

    /** Percentage. */
    private JLabel percentageLabel;

    /** Group Min. */
    private JLabel groupMinLabel;

    /** Group Max. */
    private JLabel groupMaxLabel;

    /** Slider bar. */
    private JSlider slider;

    /** Reset button. */
    private JButton resetButton;

    /** Add button. */
    private JButton addButton;

    /** Variable name. */
    private String variableName;

    /** New variable name. */
    private String newVariableName;

    /** Variable values. */
    private Vector variableValues;

    /** Variable categories. */
    private Vector variableCategoryValues;

    /** Previous slider bar. */
    private int previousSliderValue;

    /** Customized categories. */
    private Vector<CustomizedCategory> categories;

    /** Category list model. */
    private DefaultListModel categoryListModel;

    /** Percentages of cases in this category. */
    private double percentage;

    /**
     * Construct a customized group dialog.
     *
     * @param variableName variable name
     * @param newVariableName new variable name
     * @param variableValues variable values
     * @param cs customized categories
     */
    public CustomGroupDialog(String variableName, String newVariableName,
		    Collection variableValues,
		    Collection<CustomizedCategory> cs) {
	super();

	// Name and values are checked before anything is built, since the slider labels and the group
	// counts need at least one value.
	if (variableName == null)
	    throw new IllegalArgumentException(
		    "Variable name is null");

	if (variableName.length() == 0)
	    throw new IllegalArgumentException(
		    "Empty variable name.");

	if (variableValues == null || variableValues.size() == 0)
	    throw new IllegalArgumentException(
		    "Variable value is null or empty.");

	this.variableName = variableName;
	// A null or empty new name falls back to the prefixed form, so V1 gives g_V1.
	if(newVariableName == null ||
		newVariableName.length() == 0)
	    this.newVariableName = new String("g_"+variableName);
	else
	    this.newVariableName = newVariableName;

	// The values are copied so that sorting leaves the caller's collection untouched. The raw sort
	// needs every value to be Comparable with the others, or it throws ClassCastException.
	this.variableValues = new Vector(variableValues);
	Collections.sort(this.variableValues);

	variableCategoryValues = new Vector();
	// Because the values are sorted, comparing each one with the last kept value is enough to drop
	// duplicates; the demo's six values, with 2.1 twice, give five distinct values.
	for (Iterator iterator = this.variableValues.iterator();
		iterator.hasNext();) {
	    Comparable value = (Comparable)iterator.next();
	    if (variableCategoryValues.size() == 0 ||
		    value.compareTo(variableCategoryValues.lastElement()) != 0)
		variableCategoryValues.add(value);
	}

	if(cs == null)
	    categories = new Vector<CustomizedCategory>();
	else
	    categories = new Vector<CustomizedCategory>(cs);

	initializeCompoents();

	layoutPanel();
    }

    /**
     * Create all components.
     */
    protected void initializeCompoents() {
	super.initializeComponents();

	newVariableField = new JTextField(newVariableName);

	CaretListener caretListener = new CaretListener() {
	    public void caretUpdate(CaretEvent e) {
	    }
	};
	// Codes start at 1; after each added category this field is set from EQSUtilities.next applied
	// to that category's code.
	categoryCodeField = new JTextField("1");
	categoryCodeField.addCaretListener(caretListener);
	categoryNameField = new JTextField();
	categoryNameField.addCaretListener(caretListener);

	categoryListModel = new DefaultListModel();
	categoryList = new JList(categoryListModel);
	categoryScroll = new JScrollPane(categoryList);

	resetButton = new JButton("Reset");
	resetButton.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e) {
		categoryCodeField.setText("1");
		categoryListModel.clear();
		categories.clear();
		// previousSliderValue must return to the minimum before setValue, because setValue fires
		// the change listener, which recounts using it as the lower bound.
		previousSliderValue = slider.getMinimum();
		slider.setValue((slider.getMaximum()-slider.getMinimum())/2);
		initializeGroupLabels();
		addButton.setEnabled(percentage > 0.0);
		okButton.setEnabled(false);
	    }
	});

	addButton = new JButton("Add");
	addButton.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
    		// The category is stored first, then addCategory lists it and moves the slider on to
    		// the next range.
    		CustomizedCategory c = createCategory();
    		categories.add(c);
    		addCategory(c);
	    }
	});

	// A default JSlider runs from 0 to 100 and starts at 50.
	slider = new JSlider();
	previousSliderValue = slider.getMinimum();

	// Ticks spread the distinct values evenly: five values give 100 / 4 = 25, with labels at 0,
	// 25, 50, 75 and 100. Integer division can leave the last label short of the end (seven values
	// give 16, so the last label sits at 96), and Math.max keeps a single distinct value from
	// dividing by zero.
	int tick = (slider.getMaximum() - slider.getMinimum()) /
	Math.max(1, variableCategoryValues.size() - 1);
	slider.setMajorTickSpacing(tick);
	slider.setPaintTicks(true);
	slider.setPaintLabels(true);
	Hashtable labelTable = new Hashtable();
	Iterator iterator = variableCategoryValues.iterator();
	int value = slider.getMinimum();
	while (iterator.hasNext()){
	    labelTable.put(new Integer(value), new JLabel(iterator.next().toString()));
	    value += tick;
	}
	slider.setLabelTable(labelTable);
	// The value is set before the change listener is attached, so no recount fires here; the
	// labels are filled by the explicit call below.
	slider.setValue((slider.getMaximum() - slider.getMinimum())/2);
	slider.addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent e){
		initializeGroupLabels();
		addButton.setEnabled(percentage > 0.0);
	    }
	});

	caseLabel = new JLabel();
	percentageLabel = new JLabel();
	groupMinLabel = new JLabel();
	groupMaxLabel = new JLabel();

	// The four labels must exist before this call, because it writes into them.
	initializeGroupLabels();

	// Replaying the given categories through addCategory advances the slider once per category, as
	// if each had been added by hand.
	for (CustomizedCategory c : categories){
	    addCategory(c);
	}
    }

    /**
     * Create a customized category from the current code and name fields
     * and the slider setting.
     */
    private CustomizedCategory createCategory() {
	String codeString = categoryCodeField.getText();
	Object code = codeString;
	try {
	    // A code that parses as a number is stored as a Double, so "2" becomes 2.0; anything else,
	    // such as "A", stays a String.
	    code = Double.parseDouble(codeString);
	} catch (Exception e) {
	    ;
	}
	String name = categoryNameField.getText();
	// The range runs from the projected lower slider position to the projected current one. Its
	// upper end counts as included only when the slider sits at its maximum.
	Object min = sliderProject(previousSliderValue);
	Object max = sliderProject(slider.getValue());
	boolean maxIncluded = false;
	if(slider.getValue() == slider.getMaximum())
	    maxIncluded = true;
	CustomizedCategory category =
	    new CustomizedCategory(code, name, min, max, maxIncluded);

	return category;
    }

    /**
     * Shows a category in the list, proposes the next code and moves the slider forward by the
     * width of the range just added; it serves both new categories and those passed to the
     * constructor.
     */
    private void addCategory(CustomizedCategory category){
	categoryListModel.addElement(category.fullString());

	categoryCodeField.setText(
	    EQSUtilities.next(category.code()).toString());

	// Example: previous 0 and slider 50 give an increment of 50, previous becomes 50 and the
	// slider moves to 100, with any overshoot capped at the maximum. setValue fires the change
	// listener, which recounts the new range.
	int increment = slider.getValue() - previousSliderValue;
	previousSliderValue = slider.getValue();
	int value = slider.getValue() + increment;
	value = Math.min(value, slider.getMaximum());
	slider.setValue(value);

	// Add stays enabled while the new range holds cases and the category has not reached the
	// largest value, and OK is enabled once it has. At the maximum, sliderProject returns the last
	// value itself, which is what lets equals match here.
	addButton.setEnabled(percentage > 0.0 &&
		!category.max().equals(variableValues.lastElement()));
	okButton.setEnabled(category.max().equals(
		variableValues.lastElement()));
    }

    /**
     * Project slider value to value of variable values.
     *
     * @param sliderValue Slider value
     *
     * @return variable values
     */
    @SuppressWarnings("unchecked")
    private Object sliderProject(int sliderValue) {
	int sliderMin = slider.getMinimum();

	Object variableValue;

	// Values that are not Double are treated as discrete stops: the position picks the tick
	// interval it falls in, and the last value takes everything from its tick onward. With tick 25
	// and five values, position 60 gives index 2 and position 100 gives index 4.
	if (!(variableCategoryValues.firstElement() instanceof Double)) {
	    int tick = Math.max(1, slider.getMajorTickSpacing());
	    int index = 0;
	    while (index < variableCategoryValues.size() - 1 &&
		    (sliderValue < sliderMin + index * tick ||
		    sliderValue >= sliderMin + (index + 1) * tick)) {
		index++;
	    }
	    variableValue = variableCategoryValues.get(index);
	    return variableValue;
	}

	// The maximum maps exactly to the largest value rather than to an interpolated Double, so
	// equality checks against the last value succeed.
	if (sliderValue == slider.getMaximum())
	    return variableCategoryValues.lastElement();

	double min = ((Double) variableCategoryValues.firstElement()).doubleValue();
	double max = ((Double) variableCategoryValues.lastElement()).doubleValue();

	// Other positions are interpolated linearly between the smallest and largest value; with the
	// demo's 0.3 to 3.3, position 50 gives 50 × 3.0 / 100 + 0.3 = 1.8.
	variableValue = new Double((sliderValue - sliderMin) *
		(max - min) /
		(slider.getMaximum() - sliderMin) + min);
	return variableValue;
    }

    /**
     * Initialize group labels.
     */
    private void initializeGroupLabels() {
	Object upper = sliderProject(slider.getValue());
	Object lower = sliderProject(previousSliderValue);

	// The sorted order makes this a half-open count: firstRow is the first value at or above
	// lower, lastRow the first at or above upper, and either equals the size when no value
	// qualifies.
	int firstRow = 0;
	for (firstRow = 0; firstRow < variableValues.size(); firstRow++) {
	    Comparable value = (Comparable) variableValues.get(firstRow);
	    if (value.compareTo(lower) >= 0)
		break;
	}

	int lastRow = 0;
	for (lastRow = 0; lastRow < variableValues.size(); lastRow++) {
	    Comparable value = (Comparable) variableValues.get(lastRow);
	    if (value.compareTo(upper) >= 0)
		break;
	}

	// With the demo data at position 50, lower is 0.3 and upper is 1.8, so firstRow is 0, lastRow
	// is 2 and the count is 2; the clamp stops the count going negative if upper falls below
	// lower.
	int rowCount = Math.max(0, lastRow - firstRow);
	// At the slider maximum the upper bound is included, so every row from firstRow on is counted.
	if(slider.getValue() == slider.getMaximum())
	    rowCount = variableValues.size() - firstRow;
	caseLabel.setText("Cases = "+ rowCount);

	NumberFormat formatter = NumberFormat.getNumberInstance();
	formatter.setMaximumFractionDigits(3);

	// The percentage is kept in a field because the Add button's state is decided from it; 2 of 6
	// cases shows as 33.333%.
	percentage = (double) rowCount /
		    (double) variableValues.size() * 100.0;

	percentageLabel.setText("Percent = "+formatter.format(percentage)+"%");

	String minString = "";
	String maxString = "";
	// Numbers switch to scientific notation when the upper bound is below 0.001 or the lower bound
	// is above 1000, and otherwise show up to three decimals.
	if (lower instanceof Number) {
	    double v1 = Double.parseDouble(lower.toString());
	    double v2 = Double.parseDouble(upper.toString());
	    if (v2 < 0.001 || v1 > 1000)
		formatter = new DecimalFormat("0.###E0");
	    else
		formatter = new DecimalFormat("0.###");
	    minString = formatter.format(v1);
	    maxString = formatter.format(v2);
	} else {
	    minString = lower.toString();
	    maxString = upper.toString();
	}

	groupMinLabel.setText("Group Min = "+minString);
	groupMaxLabel.setText("Group Max = "+maxString);
    }

    /**
     * Layout all components.
     */
    private void layoutPanel() {
	// Column group 1, 3, 5 gives the three content columns one width, and the row group gives
	// every listed row one height, so the list's four rows and the slider's two are sized evenly.
	FormLayout layout1 = new FormLayout(
	"pref,6dlu,pref,6dlu,pref",
	"pref,3dlu,pref,3dlu,pref,3dlu,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref");
	layout1.setColumnGroups(new int[][]{{1, 3, 5}});
	layout1.setRowGroups(new int[][]{{1, 3, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18}});
	PanelBuilder builder1 = new PanelBuilder(layout1);
	CellConstraints cc = new CellConstraints();

	builder1.addLabel("Variable Name:", cc.xy(1,1));
	builder1.addLabel(variableName, cc.xyw(3,1,3));
	builder1.addLabel("New Variable Name:", cc.xy(1,3));
	builder1.add(newVariableField, cc.xyw(3,3,3));
	builder1.addLabel("Category Code:", cc.xy(1,5));
	builder1.add(categoryCodeField, cc.xyw(3,5,3));
	builder1.addLabel("Code Name:", cc.xy(1,7));
	builder1.add(categoryNameField, cc.xyw(3,7,3));
	builder1.addLabel("Categories", cc.xy(1,9));
	builder1.add(categoryScroll, cc.xywh(1,10,5,4));
	builder1.addSeparator("Group Information", cc.xyw(1,14,5));
	builder1.add(caseLabel, cc.xy(1,15));
	builder1.add(percentageLabel, cc.xy(5,15));
	builder1.add(groupMinLabel, cc.xy(1,16));
	builder1.add(groupMaxLabel, cc.xy(5,16));
	builder1.add(slider, cc.xywh(1,17,5,2));

	ButtonBarBuilder buttonBar = new ButtonBarBuilder();
	buttonBar.addGlue();
	buttonBar.addGriddedButtons(new JButton[] {
			    addButton,resetButton, okButton, cancelButton});

	// A one-column form stacks the fields above the right-aligned button bar with a 9dlu gap.
	FormLayout layout2 = new FormLayout("pref", "pref,9dlu,pref");
	PanelBuilder builder2 = new PanelBuilder(layout2);
	builder2.add(builder1.getPanel(), cc.xy(1, 1));
	builder2.add(buttonBar.getPanel(), cc.xy(1, 3));

	add(builder2.getPanel());

	setBorder(Borders.DIALOG_BORDER);
    }

    /**
     * Reads the field at call time, so it includes any edits the user made to the proposed name.
     */
    public String getNewVariable(){
	return newVariableField.getText();
    }

    /**
     * Returns the dialog's own vector, not a copy, so it reflects every Add and Reset.
     */
    public Vector<CustomizedCategory> getCategories(){
	return categories;
    }

    /**
     * Test.
     */
    public static void main(String[] args) {

	try {
	    // Prints samples of the two number patterns used in the group labels and category text.
	    System.out.println(new DecimalFormat("0.###").format(1234.5));
	    System.out.println(new DecimalFormat("0.###E0").format(12345));
	    System.out.println(new DecimalFormat("0.###E0").format(0.12345));
	    System.out.println(new DecimalFormat("0.###E0").format(0.00012345));

	    UIManager.setLookAndFeel(UIManager.
		      getSystemLookAndFeelClassName());
	} catch (Exception exception) {
	    exception.printStackTrace();
	}

	// Six values with 2.1 twice give five distinct slider stops, from 0.3 to 3.3.
	Vector data = new Vector();
	data.add(new Double(1.5));
	data.add(new Double(0.3));
	data.add(new Double(2.0));
	data.add(new Double(2.1));
	data.add(new Double(2.1));
	data.add(new Double(3.3));

	CustomGroupDialog dialog = new CustomGroupDialog("V1","g_V1",data,null);
	if (dialog.showDialog(null, "Create Categories") == 0) {
	    System.out.println("CustomGroupDialog is OK!");
	}

	System.exit(0);
    }
}
