package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramEditorModel;

/**
 * Holds the settings, the model and the kit of a diagram editor.
 */
public class DiagramEditor  {

    /**
     * Version identifier of this editor.
     */
    public static final String VERSION = "EQS Diagrammer (v7.0.0.1)";

    /**
     * Holds the settings for this editor.
     */
    protected DiagramSettings settings;

    /**
     * Specifies the model that is being displayed in the editor.
     */
    protected DiagramEditorModel model;

    /**
     * Kit for this editor.
     */
    protected DiagramEditorKit kit;

    /**
     * Constructs an editor without settings.
     */
    public DiagramEditor() {
        // Settings start as null. Model and kit are never set by any constructor and stay null
        // until their setters are called.
        this(null);
    }

    /**
     * Constructs an editor for the given settings.
     */
    public DiagramEditor(DiagramSettings settings) {

        // Sets the settings for the editor
        this.settings = settings;


    }

    /**
     * Called to exit this editor; does nothing here.
     */
    public void exit(int status) {
    }

    /**
     * Returns the settings for this editor.
     */
    public DiagramSettings getSettings() {
        // May be null when the editor was built with the no-argument constructor.
        return settings;
    }

    /**
     * Sets the settings for this editor.
     */
    public void setSettings(DiagramSettings settings) {
        this.settings = settings;
    }

    /**
     * Returns the kit for this editor.
     */
    public DiagramEditorKit getKit() {
        return kit;
    }

    /**
     * Sets the kit for this editor.
     */
    public void setKit(DiagramEditorKit kit) {
        this.kit = kit;
    }

    /**
     * Returns the model of this editor.
     */
    public DiagramEditorModel getModel() {
        return model;
    }

    /**
     * Sets the model of the editor.
     */
    public void setModel(DiagramEditorModel model) {
        // Stores the reference as given, and null is accepted. getModel returns null until this is
        // called.
        this.model = model;
    }

    /**
     * Prints the version to the console.
     */
    public static void main(String[] args) {
        System.out.println(VERSION);
    }

}
