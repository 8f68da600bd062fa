package me.user3001.mixin;

import me.user3001.config.ModConfig;
import me.user3001.gui.widget.StreamingProtectionButton;
import me.user3001.util.DebugLogger;
import me.user3001.util.KeyHandler;
import me.user3001.util.StreamingDetector;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_500;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the MultiplayerScreen to disable direct connect, edit and add server buttons when streaming
 */
@Mixin(class_500.class)
public class MultiplayerScreenMixin {
    
    @Shadow private class_642 field_3051; // selectedEntry field
    
    @Unique
    private class_327 textRenderer;
    
    @Unique
    private class_4185 directConnectButton;
    
    @Unique
    private class_4185 editButton;
    
    @Unique
    private class_4185 addServerButton;
    
    @Unique
    private StreamingProtectionButton streamingProtectionButton;
    
    @Unique
    private boolean shouldShowTooltip = false;

    @Unique
    private int tooltipX = 0;
    
    @Unique
    private int tooltipY = 0;
    
    @Unique
    private class_4185 hoveredButton = null;
    
    // Cache for performance optimization
    @Unique
    private boolean lastStreamingState = false;
    
    @Unique
    private boolean lastBypassState = false;
    
    @Unique
    private String cachedTooltipMessage = null;
    
    // Timer for enforcing edit button state
    @Unique
    private long lastEditButtonCheck = 0;
    
    // Debug logging throttle
    @Unique
    private long lastDebugLog = 0;
    private static final long DEBUG_LOG_INTERVAL = 1000; // Log at most every 1000ms
    
    @Unique
    private boolean showingIconTooltip = false;
    
    @Unique
    private String cachedIconTooltipMessage = null;
    
    @Unique
    private static final class_2960 STREAMING_ACTIVE_TEXTURE = class_2960.method_60655("no_server_leak_on_stream",
            "textures/gui/streaming_active.png");
    
    @Unique
    private static final class_2960 STREAMING_BYPASSED_TEXTURE = class_2960.method_60655("no_server_leak_on_stream",
            "textures/gui/streaming_bypassed.png");
    
    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        class_500 self = (class_500) (Object) this;
        textRenderer = class_310.method_1551().field_1772;
        
        // Initialize streaming detector on first button creation
        StreamingDetector.checkStreamingStatus();
        
        // Direct connect button will be disabled in updateButtonStates based on streaming status
        this.directConnectButton = null;
        this.addServerButton = null;
        this.editButton = null;
        this.streamingProtectionButton = null;
        this.lastEditButtonCheck = 0;
        
        // Create streaming protection icon button
        createStreamingProtectionButton();
        
        // Find the buttons and identify them by position since field names are obfuscated
        if (self.method_25396() != null) {
            class_4185[] buttons = self.method_25396().stream()
                .filter(element -> element instanceof class_4185)
                .map(element -> (class_4185) element)
                .filter(button -> button.method_46427() > self.field_22790 / 2) // Only consider buttons in the lower half of the screen
                .sorted((a, b) -> Integer.compare(a.method_46426(), b.method_46426())) // Sort by X position
                .toArray(class_4185[]::new);
            
            DebugLogger.debug("MultiplayerScreen: Button layout:");
            for (int i = 0; i < buttons.length; i++) {
                String buttonText = buttons[i].method_25369().getString();
                DebugLogger.debug("  Position %d: '%s' at (%d, %d)", i, buttonText, buttons[i].method_46426(), buttons[i].method_46427());
            }
            
            if (buttons.length >= 6) {
                this.editButton = buttons[1];         // Edit button (position 1, second button)
                this.directConnectButton = buttons[3]; // Direct Connect button (position 3, fourth button)
                this.addServerButton = buttons[5];     // Add Server button (position 5, sixth button)
                
                DebugLogger.debug("MultiplayerScreen: Identified buttons by position:");
                DebugLogger.debug("  Edit: '%s'", this.editButton.method_25369().getString());
                DebugLogger.debug("  Direct Connect: '%s'", this.directConnectButton.method_25369().getString());
                DebugLogger.debug("  Add Server: '%s'", this.addServerButton.method_25369().getString());
            } else {
                DebugLogger.debug("MultiplayerScreen: Not enough buttons found for position-based detection (need at least 6, found %d)", buttons.length);
            }
        }
        
        // Initial button state update
        updateButtonStates();
    }
    
    /**
     * Create the streaming protection icon button
     */
    @Unique
    private void createStreamingProtectionButton() {
        this.streamingProtectionButton = new StreamingProtectionButton(8, 8, 20, 20, class_2561.method_43473(), (button) -> {
            // Icon button - no click action, just informational
            DebugLogger.debug("Streaming protection button clicked");
        });
        ((ScreenAccessor) this).invokeAddDrawableChild(this.streamingProtectionButton);
    }
    
    @Inject(method = "method_25393()V", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        // Check for streaming status changes during tick
        StreamingDetector.checkStreamingStatus();
        
        boolean currentStreamingState = StreamingDetector.isStreamingActive();
        boolean currentBypassState = KeyHandler.isBypassKeyPressed();
        
        // Update button states in order to reflect state changes
        if (currentStreamingState != lastStreamingState || 
            currentBypassState != lastBypassState) {
            updateButtonStates();
            
            // Update cached states
            lastStreamingState = currentStreamingState;
            lastBypassState = currentBypassState;
            
            // Clear cached tooltip if streaming state or key state changed
            cachedTooltipMessage = null;
        }
        
        // Enforce edit button state every 250ms
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastEditButtonCheck >= 250) {
            lastEditButtonCheck = currentTime;
            enforceEditButtonState();
        }
    }
    
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Update the streaming protection button based on streaming detection
        updateStreamingProtectionButton();
        
        // Render tooltip on top for streaming protection button
        if (this.streamingProtectionButton != null) {
            this.streamingProtectionButton.renderTooltip(context, mouseX, mouseY);
        }
        
        // Info box over a blocked button
        updateHoverState(mouseX, mouseY);
        if (this.shouldShowTooltip) {
            renderInfoBox(context, tooltipX, tooltipY);
        }
    }
    
    @Unique
    private void updateStreamingProtectionButton() {
        if (this.streamingProtectionButton != null) {
            boolean streamingActive = StreamingDetector.isStreamingActive();
            
            // Show button only when streaming is active and warnings are enabled
            boolean shouldShowWarnings = ModConfig.getInstance().showWarningMessage;
            this.streamingProtectionButton.field_22764 = streamingActive && shouldShowWarnings;
            
            if (streamingActive && shouldShowWarnings) {
                // Update the button's bypass state (visual styling is handled in StreamingProtectionButton)
                boolean bypassed = KeyHandler.isBypassKeyPressed();
                this.streamingProtectionButton.setBypassed(bypassed);
            }
        }
    }
    
    
    @Unique
    private void renderInfoBox(class_332 context, int mouseX, int mouseY) {
        // Use cached message or generate if needed
        if (cachedTooltipMessage == null) {
            // Determine the appropriate message based on which button is hovered
            String buttonKey;
            if (this.hoveredButton == this.directConnectButton) {
                buttonKey = "message.no_server_leak_on_stream.direct_connect_blocked";
            } else if (this.hoveredButton == this.editButton) {
                buttonKey = "message.no_server_leak_on_stream.edit_server_blocked";
            } else if (this.hoveredButton == this.addServerButton) {
                buttonKey = "message.no_server_leak_on_stream.add_server_blocked";
            } else {
                buttonKey = "message.no_server_leak_on_stream.direct_connect_blocked"; // fallback
            }
            
            // Create localized warning message with dynamic key name
            cachedTooltipMessage = class_2561.method_43469(buttonKey, ModConfig.getInstance().getLocalizedBypassKeyName()).getString();
            DebugLogger.debug("Generated info box message: '%s'", cachedTooltipMessage);
        }
        
        // Calculate info box dimensions
        int boxWidth = Math.max(200, this.textRenderer.method_1727(cachedTooltipMessage) + 20);
        int boxHeight = 60;
        class_500 self = (class_500) (Object) this;
        int boxX = Math.min(mouseX + 10, self.field_22789 - boxWidth - 10);
        int boxY = Math.max(10, mouseY - boxHeight - 10);
        
        // Draw info box background (simulate tooltip but with more space)
        // Simple gray border
        context.method_25294(
            boxX - 2, boxY - 2,
            boxX + boxWidth + 2, boxY + boxHeight + 2,
            0xFF444444 // Dark gray border
        );
        
        // Background
        context.method_25294(
            boxX, boxY,
            boxX + boxWidth, boxY + boxHeight,
            0xF0000000 // Mostly black background
        );
        
        // Warning icon area
        context.method_25294(
            boxX + 4, boxY + 4,
            boxX + 20, boxY + 20,
            0xFFFF6600 // Orange background
        );
        String warningIcon = class_2561.method_43471("message.no_server_leak_on_stream.warning_symbol").getString();
        context.method_25300(this.textRenderer, warningIcon, boxX + 12, boxY + 8, 0xFFFFFFFF);
        
        // Title
        String title = class_2561.method_43471("message.no_server_leak_on_stream.streaming_protection").getString();
        context.method_25303(this.textRenderer, title, boxX + 25, boxY + 6, 0xFFFF6600);
        
        // Main message (wrapped if needed)
        String[] messageLines = wrapText(cachedTooltipMessage, boxWidth - 30);
        for (int i = 0; i < messageLines.length && i < 2; i++) {
            context.method_25303(this.textRenderer, messageLines[i], boxX + 25, boxY + 20 + (i * 10), 0xFFFFFFFF);
        }
        
        // Bypass hint
        String bypassKeyName = ModConfig.getInstance().getLocalizedBypassKeyName();
        String bypassHint = class_2561.method_43469("message.no_server_leak_on_stream.hold_key_to_bypass", bypassKeyName).getString();
        context.method_25303(this.textRenderer, bypassHint, boxX + 25, boxY + 45, 0xFF00FF00);
    }
    
    @Unique
    private String[] wrapText(String text, int maxWidth) {
        String[] words = text.split(" ");
        StringBuilder line1 = new StringBuilder();
        StringBuilder line2 = new StringBuilder();
        boolean secondLine = false;
        
        for (String word : words) {
            String testLine = (secondLine ? line2 : line1).toString();
            if (!testLine.isEmpty()) {
                testLine += " ";
            }
            testLine += word;
            
            if (this.textRenderer.method_1727(testLine) <= maxWidth) {
                if (secondLine) {
                    if (line2.length() > 0) line2.append(" ");
                    line2.append(word);
                } else {
                    if (line1.length() > 0) line1.append(" ");
                    line1.append(word);
                }
            } else {
                if (secondLine) break; // Don't overflow to third line
                secondLine = true;
                line2.append(word);
            }
        }
        
        return new String[]{line1.toString(), line2.toString()};
    }
    
    @Unique
    private void updateHoverState(int mouseX, int mouseY) {
        boolean wasHovering = this.shouldShowTooltip;
        class_4185 previousHoveredButton = this.hoveredButton;
        this.shouldShowTooltip = false;
        this.hoveredButton = null;
        
        // Debug logging with throttling to reduce spam
        long currentTime = System.currentTimeMillis();
        boolean shouldLog = currentTime - lastDebugLog > DEBUG_LOG_INTERVAL;
        
        if (StreamingDetector.isStreamingActive()) {
            boolean bypassActive = KeyHandler.isBypassKeyPressed();
            if (shouldLog) {
                DebugLogger.debug("Tooltip check: streaming active, bypass=%s, mousePos=(%d,%d)", 
                    bypassActive, mouseX, mouseY);
                lastDebugLog = currentTime;
            }
            
            if (this.directConnectButton != null && !this.directConnectButton.field_22763 && this.directConnectButton.method_25405(mouseX, mouseY)) {
                if (shouldLog) {
                    DebugLogger.debug("Direct Connect button hovered, bypassed=%s", bypassActive);
                }
                // Show message when button is hovered and not bypassed
                if (!bypassActive) {
                    this.shouldShowTooltip = true;
                    this.hoveredButton = this.directConnectButton;
                    tooltipX = mouseX;
                    tooltipY = mouseY;
                    if (shouldLog) {
                        DebugLogger.debug("Showing tooltip for Direct Connect button");
                    }
                }
            } else if (this.editButton != null && !this.editButton.field_22763 && this.editButton.method_25405(mouseX, mouseY)) {
                boolean hasSelectedServer = isServerSelected();
                if (shouldLog) {
                    DebugLogger.debug("Edit button hovered, serverSelected=%s, bypassed=%s", 
                        hasSelectedServer, bypassActive);
                }
                // Show message when button is hovered, a server is selected and not bypassed
                if (hasSelectedServer && !bypassActive) {
                    this.shouldShowTooltip = true;
                    this.hoveredButton = this.editButton;
                    tooltipX = mouseX;
                    tooltipY = mouseY;
                    if (shouldLog) {
                        DebugLogger.debug("Showing tooltip for Edit button");
                    }
                }
            } else if (this.addServerButton != null && !this.addServerButton.field_22763 && this.addServerButton.method_25405(mouseX, mouseY)) {
                if (shouldLog) {
                    DebugLogger.debug("Add Server button hovered, bypassed=%s", bypassActive);
                }
                // Show message when button is hovered and not bypassed
                if (!bypassActive) {
                    this.shouldShowTooltip = true;
                    this.hoveredButton = this.addServerButton;
                    tooltipX = mouseX;
                    tooltipY = mouseY;
                    if (shouldLog) {
                        DebugLogger.debug("Showing tooltip for Add Server button");
                    }
                }
            }
        } else if (shouldLog) {
            DebugLogger.debug("No tooltip check: streaming not active");
        }
        
        // The cached info box message belongs to the button it was made for
        if (this.hoveredButton != previousHoveredButton) {
            cachedTooltipMessage = null;
        }
        
        // Log state changes only when they occur
        if (this.shouldShowTooltip != wasHovering && this.shouldShowTooltip) {
            DebugLogger.debug("Tooltip state changed: SHOW for button %s", 
                hoveredButton != null ? hoveredButton.method_25369().getString() : "null");
        }
    }
    
    @Unique
    private boolean isServerSelected() {
        // Check actual selection state rather than button enabled state
        if (this.field_3051 != null) {
            return true;
        }
        
        // Alternative check: if streaming protection is off, check if edit button is enabled
        if (!StreamingDetector.isStreamingActive() && this.editButton != null) {
            return this.editButton.field_22763;
        }
        
        return false;
    }

    
    @Unique
    private void enforceEditButtonState() {
        // Enforce edit button state periodically in case something else changes it
        boolean isStreamingActive = StreamingDetector.isStreamingActive();
        boolean isBypassActive = KeyHandler.isBypassKeyPressed();
        
        if (this.editButton != null && isStreamingActive) {
            // Only enforce while streaming is active: disabled without bypass, enabled with bypass
            if (this.editButton.field_22763 && !isBypassActive) {
                this.editButton.field_22763 = false;
                DebugLogger.debug("Timer: Disabled edit button (streaming active, no bypass)");
            } else if (!this.editButton.field_22763 && isBypassActive) {
                this.editButton.field_22763 = true;
                DebugLogger.debug("Timer: Enabled edit button (bypass key pressed)");
            }
        }
    }
    
    @Unique
    private void updateButtonStates() {
        // This method is called when the streaming or bypass state changes
        // to update all button states based on the new conditions
        boolean isStreamingActive = StreamingDetector.isStreamingActive();
        boolean isBypassActive = KeyHandler.isBypassKeyPressed();
        
        DebugLogger.debugState("updateButtonStates", "streaming", isStreamingActive, "bypass", isBypassActive);
        
        if (this.directConnectButton != null) {
            // Disable if streaming is active and key is not pressed
            boolean enabled = !isStreamingActive || isBypassActive;
            this.directConnectButton.field_22763 = enabled;
            DebugLogger.debug("Direct Connect button: %s", enabled);
        }
        
        if (this.addServerButton != null) {
            // Disable if streaming is active and key is not pressed  
            boolean enabled = !isStreamingActive || isBypassActive;
            this.addServerButton.field_22763 = enabled;
            DebugLogger.debug("Add Server button: %s", enabled);
        }
        
        if (this.editButton != null) {
            // When streaming protection is off, edit button should follow vanilla behavior exactly:
            // hand it back active when a server is selected, as Minecraft has it
            if (!isStreamingActive) {
                this.editButton.field_22763 = isServerSelected();
                DebugLogger.debug("Edit button (not streaming): following the server selection");
            } else {
                // When streaming protection is on: enabled only if bypass is pressed
                boolean enabled = isBypassActive;
                this.editButton.field_22763 = enabled;
                DebugLogger.debug("Edit button (streaming): initial state=%s", enabled);
            }
        }
    }
    
    /**
     * Render a streaming protection status icon in the top-left corner
     */
    @Unique
    private void renderStreamingProtectionIcon(class_332 context, int mouseX, int mouseY) {
        boolean streamingActive = StreamingDetector.isStreamingActive();
        boolean bypassed = KeyHandler.isBypassKeyPressed();
        
        if (!streamingActive) {
            // Don't show the icon when streaming is not active
            this.showingIconTooltip = false;
            return;
        }
        
        int iconX = 8; // Padding from left edge
        int iconY = 8; // Padding from top edge  
        int iconSize = 24;
        int padding = 2;
        int innerSize = iconSize - (padding * 2);
        
        // Animated pulsing effect
        long time = System.currentTimeMillis();
        float pulseIntensity = (float) Math.sin(time * 0.005) * 0.2f + 0.8f; // Pulses between 0.6 and 1.0
        
        // State-based colors with pulsing effect
        int baseColor = bypassed ? 0xFF00AA00 : 0xFFFF4444; // Green if bypassed, red if active (custom colors)
        int pulseColor = (int)(255 * pulseIntensity) << 24 | (baseColor & 0x00FFFFFF);
        
        // Draw shadow/border for better visibility
        context.method_25294(iconX - 1, iconY - 1, iconX + iconSize + 1, iconY + iconSize + 1, 0x80000000);
        
        // Draw the icon background with pulsing color
        context.method_25294(iconX, iconY, iconX + iconSize, iconY + iconSize, pulseColor);
        context.method_25294(iconX + padding, iconY + padding, iconX + iconSize - padding, iconY + iconSize - padding, 0xFF000000);
        context.method_25294(iconX + padding + 1, iconY + padding + 1, iconX + iconSize - padding - 1, iconY + iconSize - padding - 1, 0xFFFFFFFF);
        
        // Draw a status indicator in the center
        int centerX = iconX + iconSize / 2;
        int centerY = iconY + iconSize / 2;
        int dotSize = 8;
        int dotX = centerX - dotSize / 2;
        int dotY = centerY - dotSize / 2;
        
        // Status dot
        int statusColor = bypassed ? 0xFF00FF00 : 0xFFFF0000; // Green if bypassed, red if active (custom colors)
        context.method_25294(dotX, dotY, dotX + dotSize, dotY + dotSize, statusColor);
        
        // Draw status text in the center
        String statusText = bypassed ? "BYP" : "REC";
        int textWidth = this.textRenderer.method_1727(statusText);
        int textX = centerX - textWidth / 2;
        int textY = centerY + 3; // Position below the dot
        
        // Draw text in black without shadow
        context.method_51433(this.textRenderer, statusText, textX, textY, 0xFF000000, false);
        
        // Draw a border when active
        if (!bypassed) {
            // Add pulsing yellow warning border
            float borderPulse = (float) Math.sin(time * 0.008) * 0.5f + 0.5f;
            int borderColor = (int)(255 * borderPulse) << 24 | 0x00FFFF00; // Yellow with pulsing alpha
            
            context.method_25294(iconX, iconY, iconX + iconSize, iconY + 1, borderColor); // Top
            context.method_25294(iconX, iconY + iconSize - 1, iconX + iconSize, iconY + iconSize, borderColor); // Bottom
            context.method_25294(iconX, iconY, iconX + 1, iconY + iconSize, borderColor); // Left
            context.method_25294(iconX + iconSize - 1, iconY, iconX + iconSize, iconY + iconSize, borderColor); // Right
        }
    }
    
}
