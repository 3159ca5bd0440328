/*
 * Unpacks a builder into six final, typed component fields, so readers of the bundle need no
 * casts.
 */
package app.chess.state;

import components.ComponentBuilder;

public final class ComponentBundle {
    public final SessionInfo sessionInfo;
    public final Config config;
    public final Settings settings;
    public final Metadata metadata;
    public final AudioState audioState;
    public final ResourceSet resources;

    /**
     * Each cast throws ClassCastException if the builder holds another type; a null builder field
     * stays null.
     */
    public ComponentBundle(ComponentBuilder builder) {
        this.sessionInfo = (SessionInfo) builder.sessionInfo;
        this.config = (Config) builder.config;
        this.settings = (Settings) builder.settings;
        this.metadata = (Metadata) builder.metadata;
        this.audioState = (AudioState) builder.audioState;
        this.resources = (ResourceSet) builder.resources;
    }
}
