/*
 * Builds a toolbar of text-style controls and keeps it in step with a Swing text AttributeSet. The
 * controls are font family and size lists, bold, italic, underline, background and foreground
 * colour, strikethrough, superscript and subscript, plus an optional group of four alignment
 * buttons. One inner handler works in both directions. As an action listener, it writes each
 * control change into the current attribute set and notifies ChangeListeners when reset status is
 * false. As a property-change listener, it answers setAttributes and setDefaultAttributes by
 * resetting the controls to the defaults and then laying the current attributes over them.
 * updateUI rebuilds every control and a fresh handler, so layout settings such as the alignment
 * flag take effect only on the next rebuild.
 */
package com.caldalia.datagrid;

import com.zfqjava.accessibility.XAccessibleRole;
import com.zfqjava.swing.ModelFactory;
import com.zfqjava.swing.plaf.basic.XBasicLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class GJStyleBar extends JToolBar implements Accessible {

    /**
     * Shared bar returned by getInstance; it is created on the first request and kept from then
     * on.
     */
    private static GJStyleBar INSTANCE;

    /**
     * Single event reused by every notification in fireStateChanged; it is transient, so it is not
     * serialized and is created again on demand.
     */
    private transient ChangeEvent changeEvent = null;

    /**
     * MIME type that chooses the font-size list; it is lower-cased on each rebuild, and when null
     * the plain-text sizes are used.
     */
    private String contentType;

    /**
     * Recomputed on every control action: true when the current attribute set can be written,
     * otherwise the action is dropped.
     */
    private boolean mutable = false;

    /**
     * Attributes that the controls edit and display; null until setAttributes supplies a set or
     * getAttributes0 creates an empty mutable one.
     */
    private AttributeSet attributes;

    /**
     * Baseline shown before the current attributes are laid over it; when null, the controls fall
     * back to the first list entries, unselected toggles and left alignment.
     */
    private AttributeSet defAttributes;

    /**
     * One listener serving both the control actions and this bar's property changes; it is
     * replaced on every rebuild.
     */
    private StyleBarHandler handler;

    /**
     * Read only while the controls are built, so changing it needs another updateUI to add or drop
     * the alignment group.
     */
    private boolean alignEnabled = true;

    /**
     * Creates a style bar.
     * @param alignEnabled
     */
    public GJStyleBar(boolean alignEnabled) {
        // this() has already built the bar once with the default flag before the flag below is
        // stored.
        this();
        // The alignment buttons follow the value seen by the most recent updateUI, so the bar is
        // rebuilt here to match the flag.
        setAlignEnabled(alignEnabled);
        updateUI();
    }

    /**
     * Creates a style bar.
     */
    public GJStyleBar() {
        // The toolbar cannot be dragged out; updateUI then builds the controls, so they exist
        // before any setter that touches them is called.
        setFloatable(false);
        updateUI();
    }

    public static GJStyleBar getInstance() {
        // Lazily creates the shared bar with the no-argument constructor, so it starts with
        // alignment buttons.
        if(INSTANCE == null) {
            INSTANCE = new GJStyleBar();
        }
        return INSTANCE;
    }

    /**
     * <p>Sets whether alignment buttons are enabled.
     * The alignment buttons will be disabled
     * by passing <code>false</code>, otherwise will be enabled.</p>
     * @param b <code>true</code> if alignment buttons will be enabled,
     *          <code>false</code> otherwise
     */
    public void setAlignEnabled(boolean b) {
        // Only stores the flag; the controls keep their current layout until updateUI runs
        // initComponents again.
        alignEnabled = b;
    }

    /**
     * <p>Test alignment buttons are enabled. Returns <code>true</code> if
     * alignment buttons are enabled, <code>false</code> otherwise.</p>
     * @return <code>true</code> if alignment buttons are enabled,
     *         <code>false</code> otherwise
     */
    public boolean isAlignEnabled() {
        return alignEnabled;
    }

    public void updateUI() {

        // The superclass refreshes its look and feel first; then every child control is thrown
        // away and recreated, so control states and references held from before the call are lost.
        super.updateUI();

        // The stored attributes survive the rebuild, but the new controls are not filled from them
        // until setAttributes or setDefaultAttributes fires again.
        initComponents();
    }

    /**
     * While true, control edits still update the attributes but fireStateChanged is skipped, so
     * values can be loaded without notifying listeners.
     */
    private boolean resetStatus = true;

    private JComboBox familyComboBox;
    private JComboBox sizeComboBox;
    private JToggleButton boldButton;
    private JToggleButton italicButton;

    private JButton bgColorButton;
    private JButton fgColorButton;

    private JToggleButton underlineButton;
    private JToggleButton strikethroughButton;
    private JToggleButton superscriptButton;
    private JToggleButton subscriptButton;

    /**
     * Created only when alignment is enabled at build time, and replaced on each rebuild.
     */
    private JToggleButton alignLeftButton;
    private JToggleButton alignCenterButton;
    private JToggleButton alignRightButton;
    private JToggleButton alignJustifiedButton;

    public boolean isResetStatus() {
        return resetStatus;
    }

    public void setResetStatus(boolean reset) {
        resetStatus = reset;
    }

    /**
     * Copies a font into the bar. Family and size go through the combo boxes, whose action events
     * can carry the choice to the handler. Bold and italic are written straight into the
     * attributes and leave the toggle buttons as they are. A null font changes nothing.
     */
    public void init(Font font) {
        if(font == null) {
            return;
        }
        setSelectedFontFamily(font.getName());
        setSelectedFontSize(font.getSize());
        setBold(font.isBold());
        setItalic(font.isItalic());
    }


    public void setSelectedFontFamily(String family) {
        // Selects by equality with the model's items; the handler stays attached, so the choice
        // can also reach the attributes, unlike the detached selection in resetAttributes.
        familyComboBox.setSelectedItem(family);
    }

    public void setSelectedFontSize(int size) {
        // The int is boxed to an Integer, so it matches only model items that are Integer objects
        // of equal value.
        sizeComboBox.setSelectedItem(size);
    }

    public void setSelectedForeground(Color color) {
        if(color == null) {
            return;
        }
        // Tinting the button sets the colour the foreground chooser opens with next time.
        fgColorButton.setForeground(color);
        setFgcolor(color);
    }

    /**
     * Sets the default attributes that are used to give a hint
     * to the StyleBar of what it should be displaying if there
     * is no attributes specified.
     *
     * @param defAttributes The attributes to use as the default.
     */
    public void setDefaultAttributes(AttributeSet defAttributes) {
        Object oldValue = this.defAttributes;
        this.defAttributes = defAttributes;
        // The handler hears this event, resets the controls to these defaults and then reapplies
        // the current attributes.
        firePropertyChange("defaultAttributes", oldValue, defAttributes);
    }

    /**
     * Fetch the default attributes that are used to give a hint
     * to the StyleBar of what it should be displaying if there is
     * no attributes specified.
     *
     * @return The default attributes.
     */
    public AttributeSet getDefaultAttributes() {
        return defAttributes;
    }

    public void setAttributes(AttributeSet attributes) {
        Object oldValue = this.attributes;
        this.attributes = attributes;
        // The handler answers this event by redrawing the controls, defaults first and then these
        // attributes. An equal non-null value set again fires nothing. A set that is not mutable
        // makes actionPerformed ignore every control action.
        firePropertyChange("attributes", oldValue, attributes);
    }

    public AttributeSet getAttributes() {
        return attributes;
    }

    /**
     * Adds a {@link ChangeListener} to the style bar.  This listener will be
     * notified whenever one of the controls displayed within the style bar
     * is to be changed.
     *
     * @param l the listener to attach
     */
    public void addChangeListener(ChangeListener l) {
        // Stored in the component's shared EventListenerList next to listeners of other types.
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes a {@link ChangeListener} from the style bar.
     *
     * @param l the listener to remove
     */
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Returns an array (length 0 or more) of {@link ChangeListener} instances
     * added to the StyleBar.
     *
     * @return An array of listeners.
     */
    public ChangeListener[] getChangeListeners() {
        return listenerList.getListeners(ChangeListener.class);
    }

    /**
     * Notifies any registered listeners that one of the settings viewed within
     * the StyleBar has changed.
     */
    protected void fireStateChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The array alternates type and listener, so index i holds the class and i + 1 the
            // listener; for example, two change listeners give length 4 and visits at 2 then 0.
            if (listeners[i] == ChangeListener.class) {
                // Created on first use and then kept, so every listener in every notification
                // receives the same event object.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    private void initComponents() {
        // The old controls are cleared, and the old handler is detached and forgotten, before
        // anything new is made. createActionListener below then yields a fresh handler, shared by
        // the new controls and by the property listener installed at the end.
        removeAll();
        uninstallListeners();

        // Asks the toolbar UI to draw its buttons in rollover style.
        putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        // Lower-casing lets createSizeComboBox match types regardless of case; for example,
        // TEXT/HTML selects the seven HTML sizes.
        if(contentType != null) {
            contentType = contentType.toLowerCase();
        }

        // Icons and tooltips come from UIManager defaults under StyleBar keys, so they follow the
        // look and feel current at rebuild time; a missing key yields null.
        Icon boldIcon            = UIManager.getIcon("StyleBar.boldIcon");
        Icon italicIcon          = UIManager.getIcon("StyleBar.italicIcon");
        Icon bgColorIcon         = UIManager.getIcon("StyleBar.bgColorIcon");
        Icon fgColorIcon         = UIManager.getIcon("StyleBar.fgColorIcon");
        Icon underlineIcon       = UIManager.getIcon("StyleBar.underlineIcon");
        Icon strikethroughIcon   = UIManager.getIcon("StyleBar.strikethroughIcon");
        Icon superscriptIcon     = UIManager.getIcon("StyleBar.superscriptIcon");
        Icon subscriptIcon       = UIManager.getIcon("StyleBar.subscriptIcon");
        Icon alignLeftIcon       = UIManager.getIcon("StyleBar.alignLeftIcon");
        Icon alignCenterIcon     = UIManager.getIcon("StyleBar.alignCenterIcon");
        Icon alignRightIcon      = UIManager.getIcon("StyleBar.alignRightIcon");
        Icon alignJustifyIcon    = UIManager.getIcon("StyleBar.alignJustifyIcon");

        String fontFamilyString  = UIManager.getString("StyleBar.fontFamilyToolTipText");
        String fontSizeString    = UIManager.getString("StyleBar.fontSizeToolTipText");
        String boldString        = UIManager.getString("StyleBar.boldToolTipText");
        String italicString      = UIManager.getString("StyleBar.italicToolTipText");
        String bgColorString     = UIManager.getString("StyleBar.bgColorToolTipText");
        String fgColorString     = UIManager.getString("StyleBar.fgColorToolTipText");
        String underlineString   = UIManager.getString("StyleBar.underlineToolTipText");
        String strikethroughString = 
                                   UIManager.getString("StyleBar.strikethroughToolTipText");
        String superscriptString = UIManager.getString("StyleBar.superscriptToolTipText");
        String subscriptString   = UIManager.getString("StyleBar.subscriptToolTipText");
        String alignLeftString   = UIManager.getString("StyleBar.alignLeftToolTipText");
        String alignCenterString = UIManager.getString("StyleBar.alignCenterToolTipText");
        String alignRightString  = UIManager.getString("StyleBar.alignRightToolTipText");
        String alignJustifyString= UIManager.getString("StyleBar.alignJustifyToolTipText");

        // A single handler receives every control's actions; the command string set on each
        // control tells actionPerformed what changed.
        ActionListener actionListener = createActionListener();

        familyComboBox = createFamilyComboBox(contentType);
        familyComboBox.setToolTipText(fontFamilyString);
        familyComboBox.setActionCommand(FONT_FAMILY_COMMAND);
        familyComboBox.addActionListener(actionListener);
        add(familyComboBox);
        addSpace();
        
        sizeComboBox = createSizeComboBox(contentType);
        sizeComboBox.setToolTipText(fontSizeString);
        sizeComboBox.setActionCommand(FONT_SIZE_COMMAND);
        sizeComboBox.addActionListener(actionListener);
        add(sizeComboBox);
        addSpace();

        boldButton = createToggleButton(boldIcon, boldString,
                BOLD_COMMAND, actionListener);
        add(boldButton);

        italicButton = createToggleButton(italicIcon, italicString,
                ITALIC_COMMAND, actionListener);
        add(italicButton);

        underlineButton = createToggleButton(underlineIcon,
             underlineString, UNDERLINE_COMMAND, actionListener);
        add(underlineButton);
        addSeparator();
        
        bgColorButton = createButton(bgColorIcon, bgColorString,
                BACKGROUND_COMMAND, actionListener);
        add(bgColorButton);

        fgColorButton = createButton(fgColorIcon, fgColorString,
                FOREGROUND_COMMAND, actionListener);
        add(fgColorButton);
        addSeparator();
        
        strikethroughButton = createToggleButton(strikethroughIcon, strikethroughString,
                STRIKETHROUGH_COMMAND, actionListener);
        add(strikethroughButton);
        superscriptButton = createToggleButton(superscriptIcon, superscriptString,
                SUPERSCRIPT_COMMAND, actionListener);
        add(superscriptButton);
        subscriptButton = createToggleButton(subscriptIcon, subscriptString,
                SUBSCRIPT_COMMAND, actionListener);
        add(subscriptButton);
        // The alignment toggles share one command and a ButtonGroup, so selecting one clears the
        // others, and the handler tells them apart by the event source.
        if(isAlignEnabled()) {
            ButtonGroup group = new ButtonGroup();
            alignLeftButton    = createToggleButton(alignLeftIcon, alignLeftString,
                    ALIGNMENT_COMMAND, actionListener);
            add(alignLeftButton);
            group.add(alignLeftButton);

            alignCenterButton  = createToggleButton(alignCenterIcon, alignCenterString,
                    ALIGNMENT_COMMAND, actionListener);
            add(alignCenterButton);
            group.add(alignCenterButton);

            alignRightButton   = createToggleButton(alignRightIcon, alignRightString,
                    ALIGNMENT_COMMAND, actionListener);
            add(alignRightButton);
            group.add(alignRightButton);

            alignJustifiedButton = createToggleButton(alignJustifyIcon, alignJustifyString,
                    ALIGNMENT_COMMAND, actionListener);
            add(alignJustifiedButton);
            group.add(alignJustifiedButton);
            addSeparator();
        }

        // Glue takes the remaining width, so the controls stay packed at the leading end.
        add(Box.createGlue());

        // Installed after the handler has been given to every control, so property changes and
        // actions reach the same instance.
        installListeners();

        // We don't want these to gain focus. If they do, mouse presses will
        // transfer the focus to this component instead of the target
        int n = getComponentCount();
        for (int i = 0; i < n; i++) {
            Component c = getComponent(i);
            if (c instanceof JComponent) {
                ((JComponent) c).setRequestFocusEnabled(false);
            }
        }
        
    }

    private void addSpace() {
        // Fixed three-pixel gap placed after each combo box.
        add(Box.createHorizontalStrut(3));
    }

    private JToggleButton createToggleButton(Icon icon, String toolTipText,
        String command, ActionListener listener) {
        // The command string stored here is the constant object itself, which the handler later
        // compares by identity.
        JToggleButton b = new JToggleButton(icon);
        b.setToolTipText(toolTipText);
        b.setActionCommand(command);
        b.addActionListener(listener);

        return b;
    }

    private JButton createButton(Icon icon, String toolTipText,
        String command, ActionListener listener) {
        JButton b = new JButton(icon);
        b.setToolTipText(toolTipText);
        b.setActionCommand(command);
        b.addActionListener(listener);

        return b;
    }

    private JComboBox createFamilyComboBox(String contentType) {
        // The list holds every font family name the local graphics environment reports.
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] familyNames = env.getAvailableFontFamilyNames();

        JComboBox familyComboBox =
            new JComboBox(ModelFactory.createComboBoxModelByReference(familyNames));
        return familyComboBox;
    }


    static {
        // Runs once when the class loads, before any bar is built, so this call completes before
        // the first UIManager lookups in initComponents.
        XBasicLookAndFeel.getInstance();
    }

    /**
     * Point-size choices per content type: 16 entries for plain text, 9 for RTF and 7 for HTML.
     */
    private static final int[] plainSize = new int[] {8, 9, 10, 11, 12, 14,
        16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
    private static final int[] rtfSize  = new int[] {8, 10, 12, 14, 16, 18,
        24, 36, 48};
    private static final int[] htmlSize = new int[] {8, 10, 12, 14, 18, 24,
        36};

    private JComboBox createSizeComboBox(String contentType) {

        ComboBoxModel model = null;
        // Null and text/plain share the plain list; the type must already be lower-case, which
        // initComponents ensures.
        if(contentType == null ||
           contentType.equals("text/plain")) {
            model = ModelFactory.createComboBoxModel(plainSize);
        } else if(contentType.equals("text/rtf")) {
            model = ModelFactory.createComboBoxModel(rtfSize);
        } else if(contentType.equals("text/html")) {
            model = ModelFactory.createComboBoxModel(htmlSize);
        }
        JComboBox sizeComboBox = new JComboBox(model);

        return sizeComboBox;
    }

    private AttributeSet getAttributes0() {
        // Never returns null: a missing set is replaced by an empty mutable SimpleAttributeSet,
        // which the setters and getFont then share.
        if(attributes == null) {
            attributes = new SimpleAttributeSet();
        }
        return attributes;
    }

    private static final String FONT_FAMILY_COMMAND = "family";

    /**
     * Writes the family into the attributes; like each setter below, it notifies change listeners
     * only when reset status is false.
     */
    private void setFontFamily(String family) {
        StyleConstants.setFontFamily((MutableAttributeSet)getAttributes0(),
                family);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String FONT_SIZE_COMMAND = "size";

    /**
     * Stores the boxed size directly under the FontSize key.
     */
    private void setFontSize(Integer size) {
        ((MutableAttributeSet)getAttributes0()).addAttribute(StyleConstants.FontSize, size);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String BOLD_COMMAND = "bold";

    private void setBold(boolean bold) {
        StyleConstants.setBold((MutableAttributeSet)getAttributes0(), bold);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    /**
     * Reads from the attributes, not from the button; StyleConstants supplies its default when no
     * background is stored.
     */
    public Color getBgcolor() {
        return StyleConstants.getBackground((MutableAttributeSet)getAttributes0());
    }

    /**
     * Overrides the component's own font, so any caller asking this bar for its font gets one
     * built from the edited attributes.
     */
    public Font getFont() {
        String familyName = StyleConstants.getFontFamily(getAttributes0());
        int size = StyleConstants.getFontSize(getAttributes0());
        boolean bold = StyleConstants.isBold(getAttributes0());
        boolean italic = StyleConstants.isItalic(getAttributes0());
        int style = 0;
        // The style bits match Font.BOLD (1) and Font.ITALIC (2): bold alone gives 1, italic alone
        // 2, and both 3.
        style = bold ? style+1 : style;
        style = italic ? style+2 : style;
        return new Font(familyName, style, size);
    }

    private static final String BACKGROUND_COMMAND = "background";

    private void setBgcolor(Color bgcolor) {
        StyleConstants.setBackground((MutableAttributeSet)getAttributes0(), bgcolor);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String FOREGROUND_COMMAND = "foreground";
    
    private void setFgcolor(Color fgcolor) {
        StyleConstants.setForeground((MutableAttributeSet)getAttributes0(), fgcolor);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }


    private static final String ITALIC_COMMAND = "italic";

    private void setItalic(boolean italic) {
        StyleConstants.setItalic((MutableAttributeSet)getAttributes0(), italic);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String UNDERLINE_COMMAND = "underline";

    private void setUnderline(boolean underline) {
        StyleConstants.setUnderline((MutableAttributeSet)getAttributes0(), underline);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String STRIKETHROUGH_COMMAND = "strikethrough";

    private void setStrikethrough(boolean strikethrough) {
        StyleConstants.setStrikeThrough((MutableAttributeSet)getAttributes0(), strikethrough);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String SUPERSCRIPT_COMMAND = "superscript";

    private void setSuperscript(boolean superscript) {
        StyleConstants.setSuperscript((MutableAttributeSet)getAttributes0(), superscript);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String SUBSCRIPT_COMMAND = "subscript";

    private void setSubscript(boolean subscript) {
        StyleConstants.setSubscript((MutableAttributeSet)getAttributes0(), subscript);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    private static final String COMPONENT_COMMAND = "component";
    private static final String ICON_COMMAND = "icon";
    private static final String BIDI_LEVEL_COMMAND = "bidiLevel";

    private static final String ALIGNMENT_COMMAND = "Alignment";

    /**
     * Called only with the four StyleConstants alignment values chosen in actionPerformed.
     */
    private void setAlignment(int align) {
        StyleConstants.setAlignment((MutableAttributeSet)getAttributes0(), align);
        if(!isResetStatus()) {
            fireStateChanged();
        }
    }

    /**
     * Attaches the handler as property change listener of this style bar.
     * This is invoked on UI change.
     */
    private void installListeners() {

        // getHandler returns the same handler that initComponents gave the controls.
        addPropertyChangeListener(getHandler());

    }

    /**
     * Detaches the handler from this style bar.
     */
    private void uninstallListeners() {
        // Removes the current handler, then clears the field so the next getHandler call creates a
        // new one.
        removePropertyChangeListener(handler);

        handler = null;
    }

    private PropertyChangeListener createPropertyChangeListener() {
        return getHandler();
    }

    private ActionListener createActionListener() {
        return getHandler();
    }

    /**
     * Created lazily; between rebuilds every caller gets the same instance, which resetAttributes
     * and applyAttributes rely on when they detach and reattach it.
     */
    private StyleBarHandler getHandler() {
        if(handler == null) {
            handler = new StyleBarHandler();
        }
        return handler;
    }

    private void resetAttributes(AttributeSet a) {

        // Sets every control from a baseline: values read from a or, when a is null, the first
        // list entries, unselected style toggles and left alignment.
        if(a != null) {
            // Each combo box is detached from the handler while selected, so the programmatic
            // choice is not written back into the attributes or announced as a user change.
            familyComboBox.removeActionListener(handler);
            familyComboBox.setSelectedItem(StyleConstants.getFontFamily(a));
            familyComboBox.addActionListener(handler);

            sizeComboBox.removeActionListener(handler);
            // getFontSize returns StyleConstants' default when a holds no size, and the value is
            // boxed to match Integer items; a size not in the list leaves the selection unchanged.
            sizeComboBox.setSelectedItem(new Integer(StyleConstants.getFontSize(a)));
            sizeComboBox.addActionListener(handler);

            // The toggle buttons need no detaching, because setSelected does not fire action
            // events.
            boldButton.setSelected(StyleConstants.isBold(a));
            italicButton.setSelected(StyleConstants.isItalic(a));

            underlineButton.setSelected(StyleConstants.isUnderline(a));
            strikethroughButton.setSelected(StyleConstants.isStrikeThrough(a));

            if(isAlignEnabled()) {
                int align = StyleConstants.getAlignment(a);
                // An unrecognised alignment value falls back to left, and the ButtonGroup clears
                // the other three.
                if(align == StyleConstants.ALIGN_LEFT) {
                    alignLeftButton.setSelected(true);
                } else if(align == StyleConstants.ALIGN_CENTER) {
                    alignCenterButton.setSelected(true);
                } else if(align == StyleConstants.ALIGN_RIGHT) {
                    alignRightButton.setSelected(true);
                } else if(align == StyleConstants.ALIGN_JUSTIFIED) {
                    alignJustifiedButton.setSelected(true);
                } else {
                    alignLeftButton.setSelected(true);
                }
            }
        } else {
            familyComboBox.removeActionListener(handler);
            // Index 0 is the first installed family and the smallest size in the chosen list, for
            // example 8 for plain text.
            familyComboBox.setSelectedIndex(0);
            familyComboBox.addActionListener(handler);

            sizeComboBox.removeActionListener(handler);
            sizeComboBox.setSelectedIndex(0);
            sizeComboBox.addActionListener(handler);

            boldButton.setSelected(false);
            italicButton.setSelected(false);

            underlineButton.setSelected(false);
            strikethroughButton.setSelected(false);

            if(isAlignEnabled()) {
                alignLeftButton.setSelected(true);
                alignCenterButton.setSelected(false);
                alignRightButton.setSelected(false);
                alignJustifiedButton.setSelected(false);
            }
        }

    }

    private void applyAttributes(AttributeSet a) {
        if(a == null) {
            return;
        }
        
        // Only attributes present in a with the expected type change a control; every other
        // control keeps the baseline set by resetAttributes, and a null set changes nothing.
        familyComboBox.removeActionListener(handler);
        Object family = a.getAttribute(StyleConstants.FontFamily);
        if(family instanceof String) {
            familyComboBox.setSelectedItem(family);
        }
        familyComboBox.addActionListener(handler);

        sizeComboBox.removeActionListener(handler);
        Object size = a.getAttribute(StyleConstants.FontSize);
        // Sizes must be Integer objects; a value of any other type is skipped.
        if(size instanceof Integer) {
            sizeComboBox.setSelectedItem(size);
        }
        sizeComboBox.addActionListener(handler);


        Object bold = a.getAttribute(StyleConstants.Bold);
        if(bold instanceof Boolean) {
            boldButton.setSelected(((Boolean)bold).booleanValue());
        }
        Object italic = a.getAttribute(StyleConstants.Italic);
        if(italic instanceof Boolean) {
            italicButton.setSelected(((Boolean)italic).booleanValue());
        }

        Object underline = a.getAttribute(StyleConstants.Underline);
        if(underline instanceof Boolean) {
            underlineButton.setSelected(((Boolean)underline).booleanValue());
        }
        Object strikethrough = a.getAttribute(StyleConstants.StrikeThrough);
        if(strikethrough instanceof Boolean) {
            strikethroughButton.setSelected(((Boolean)strikethrough).booleanValue());
        }

        Object alignment = a.getAttribute(StyleConstants.Alignment);
        // Applied only when the value is an Integer and alignment is enabled.
        if(alignment instanceof Integer && isAlignEnabled()) {
            int align = ((Integer)alignment).intValue();
            if(align == StyleConstants.ALIGN_LEFT) {
                alignLeftButton.setSelected(true);
            } else if(align == StyleConstants.ALIGN_CENTER) {
                alignCenterButton.setSelected(true);
            } else if(align == StyleConstants.ALIGN_RIGHT) {
                alignRightButton.setSelected(true);
            } else if(align == StyleConstants.ALIGN_JUSTIFIED) {
                alignJustifiedButton.setSelected(true);
            } else {
                alignLeftButton.setSelected(true);
            }
        }

    }

    private void doDefaultAttributesChanged(PropertyChangeEvent e) {
        // Both property changes redraw the same way, defaults first and then the current
        // attributes, so neither set is ever shown without the other.
        resetAttributes(getDefaultAttributes());
        applyAttributes(getAttributes());
    }

    private void doAttributesChanged(PropertyChangeEvent e) {
        resetAttributes(getDefaultAttributes());
        applyAttributes(getAttributes());
    }

    private class StyleBarHandler implements PropertyChangeListener,
        ActionListener {

        // Implements PropertyChangeListener.propertyChange
        public void propertyChange(PropertyChangeEvent e) {

            String property = e.getPropertyName();

            // Names are compared by reference; this matches because the setters fire with the same
            // literal strings, which Java interns.
            if (property == "attributes") {
                doAttributesChanged(e);
            } else if(property == "defaultAttributes") {
                doDefaultAttributesChanged(e);
            }
        }

        public void actionPerformed(ActionEvent e) {

            // Checked on each action, because setAttributes may have installed a set that cannot
            // be written.
            if(getAttributes0() instanceof MutableAttributeSet) {
                mutable = true;
            } else {
                mutable = false;
            }

            if(!mutable) {
                // Read only
                return;
            }

            String command = e.getActionCommand();

            // Commands are compared by identity with the constants the controls were given.
            if(command == FONT_FAMILY_COMMAND) {
                Object o = familyComboBox.getSelectedItem();
                if(o instanceof String) {
                    String family = (String) o;
                    setFontFamily(family);
                }
            } else if(command == FONT_SIZE_COMMAND) {
                Object o = sizeComboBox.getSelectedItem();
                if(o instanceof Integer) {
                    Integer size = (Integer) o;
                    setFontSize(size);
                }
            } else if(command == BOLD_COMMAND) {
                setBold(boldButton.isSelected());
            } else if(command == ITALIC_COMMAND) {
                setItalic(italicButton.isSelected());
            } else if(command == BACKGROUND_COMMAND) {
                // Opens a modal chooser that starts at the button's background; a null result
                // means the dialog was cancelled, and nothing changes.
                Color c = JColorChooser.showDialog(null,
                    "Select Background", bgColorButton.getBackground());
                if(c != null) {
                    setBgcolor(c);
                }
            } else if(command == FOREGROUND_COMMAND) {
                Color c = JColorChooser.showDialog(null,
                    "Select Foreground", fgColorButton.getForeground());
                if(c != null) {
                    // Tinting the button makes the next chooser start at this colour.
                    fgColorButton.setForeground(c);
                    setFgcolor(c);
                }
            } else if(command == UNDERLINE_COMMAND) {
                setUnderline(underlineButton.isSelected());
            } else if(command == STRIKETHROUGH_COMMAND) {
                setStrikethrough(strikethroughButton.isSelected());
            } else if(command == SUPERSCRIPT_COMMAND) {
                setSuperscript(superscriptButton.isSelected());
            } else if(command == SUBSCRIPT_COMMAND) {
                setSubscript(subscriptButton.isSelected());
            } else if(isAlignEnabled() && command == ALIGNMENT_COMMAND) {
                // All four alignment buttons share one command, so the source button identifies
                // the choice; -1 marks a source that matches none, and it is ignored.
                JToggleButton b = (JToggleButton) e.getSource();
                int align = -1;
                if(b == alignLeftButton) {
                    align = StyleConstants.ALIGN_LEFT;
                } else if(b == alignCenterButton) {
                    align = StyleConstants.ALIGN_CENTER;
                } else if(b == alignRightButton) {
                    align = StyleConstants.ALIGN_RIGHT;
                } else if(b == alignJustifiedButton) {
                    align = StyleConstants.ALIGN_JUSTIFIED;
                }
                if(align != -1) {
                    setAlignment(align);
                }
            }
        }
    }

    /**
     * <p>Returns a string representation of this <code>GJStyleBar</code>.
     * This method is intended to be used only for debugging purposes, and the content and format
     * of the returned string may vary between implementations. The returned string may be
     * empty but may not be <code>null</code>.</p>
     *
     * @return a string representation of this <code>GJStyleBar</code>
     */
    protected String paramString() {
        // Adds nothing to the toolbar's own description.
        return super.paramString();
    }


    /************************* Accessibility Support ***********************/

    /**
     * Returns the <code>AccessibleContext</code> associated with this
     * <code>GJStyleBar</code>. This method lazily instantiates a
     * {@link AccessibleJStyleBar} object if this object does not exist.
     *
     * @return an accessibility context for this object
     */
    public AccessibleContext getAccessibleContext() {
        // Created on the first request and reused afterwards.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleJStyleBar();
        }
        return accessibleContext;
    }

    /**
     * <p>This class represents implementation of an accessibility support for this
     * <code>GJStyleBar</code> component.</p>
     */
    protected class AccessibleJStyleBar extends AccessibleJToolBar {

        /**
         * Constructs an <code>AccessibleJStyleBar</code>.
         */
        protected AccessibleJStyleBar() {
            super();
        }

        /**
         * Returns the role of this object.
         *
         * @see AccessibleRole
         *
         * @return an instance of <code>AccessibleRole</code>
         *  describing the role of the object (<code>XAccessibleRole.STYLE_BAR</code>)
         */
        public AccessibleRole getAccessibleRole() {
            // Reports a style-bar role in place of the toolbar role the superclass would give.
            return XAccessibleRole.STYLE_BAR;
        }
    } // inner class AccessibleJStyleBar

}
