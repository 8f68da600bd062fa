package me.user3001.gui.widget;

import java.util.Objects;

import me.user3001.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

public class StreamingProtectionButton extends class_4185 {
    private boolean bypassed = false;
    private boolean showTooltip = false;
    private boolean showIcon = true;
    
    private static final class_2960 STREAMING_ACTIVE_TEXTURE = class_2960.method_60655("no_server_leak_on_stream", "textures/gui/streaming_active.png");
    private static final class_2960 STREAMING_BYPASSED_TEXTURE = class_2960.method_60655("no_server_leak_on_stream", "textures/gui/streaming_bypassed.png");
    
    public StreamingProtectionButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        super(x, y, width, height, message, onPress, field_40754);
    }

    public void setBypassed(boolean bypassed) {
        this.bypassed = bypassed;
    }
    
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }
    
    public boolean isShowingTooltip() {
        return this.showTooltip;
    }

    protected void method_75752(class_332 context, int mouseX, int mouseY, float delta) {
        if (!this.field_22764 || !this.showIcon) {
            return;
        }
        
        // Check if warning message should be shown
        if (!ModConfig.getInstance().showWarningMessage) {
            return;
        }
        
        // Check if mouse is hovering
        this.showTooltip = this.method_25405(mouseX, mouseY);
        
        // Draw information icon on button
        drawInformationIcon(context);
        
        // Draw animated border when not bypassed
        if (!this.bypassed && this.field_22764) {
            drawPulsingBorder(context);
        }
    }
    
    private void drawInformationIcon(class_332 context) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        
        // Calculate center position of button
        int centerX = this.method_46426() + this.method_25368() / 2;
        int centerY = this.method_46427() + this.method_25364() / 2;
        
        // Draw centered "i" character with colored text
        String infoChar = "i";
        int textWidth = textRenderer.method_1727(infoChar);
        int textHeight = textRenderer.field_2000;
        
        // Center the text
        int textX = centerX - textWidth / 2;
        int textY = centerY - textHeight / 2;
        
        // Red text if bypassed (warning), light blue if active
        int textColor = bypassed ? 0xFFFF0000 : 0xFF4A90E2;
        
        // Draw text with shadow
        context.method_51433(textRenderer, infoChar, textX, textY, textColor, true);
    }
    
    private void drawPulsingBorder(class_332 context) {
        long time = System.currentTimeMillis();
        float pulse = (float) Math.sin(time * 0.006) * 0.3f + 0.4f;
        int alpha = (int)(255 * pulse);
        int pulseColor = (alpha << 24) | 0x4A90E2; // Light blue border
        
        int x = this.method_46426();
        int y = this.method_46427();
        int width = this.method_25368();
        int height = this.method_25364();
        
        // Draw 1-pixel border
        context.method_25294(x - 1, y - 1, x + width + 1, y, pulseColor); // top
        context.method_25294(x - 1, y + height, x + width + 1, y + height + 1, pulseColor); // bottom
        context.method_25294(x - 1, y - 1, x, y + height + 1, pulseColor); // left
        context.method_25294(x + width, y - 1, x + width + 1, y + height + 1, pulseColor); // right
    }

    public void renderTooltip(class_332 context, int mouseX, int mouseY) {
        if (!this.showTooltip || !this.field_22764 || !this.showIcon) {
            return;
        }
        
        // Check if warning message should be shown
        if (!ModConfig.getInstance().showWarningMessage) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        
        String tooltipText;
        if (bypassed) {
            tooltipText = "Streaming Protection - Bypassed";
        } else {
            String bypassKey = ModConfig.getInstance().getLocalizedBypassKeyName();
            tooltipText = "Streaming Protection Active - Press " + bypassKey + " to bypass";
        }
        
        // Calculate tooltip dimensions with padding
        int paddingH = 8;
        int paddingV = 6;
        int tooltipWidth = textRenderer.method_1727(tooltipText) + paddingH * 2;
        int tooltipHeight = textRenderer.field_2000 + paddingV * 2;
        
        // Get screen dimensions
        int screenWidth, screenHeight;
        if (client.field_1755 != null) {
            // Use screen dimensions if available
            screenWidth = client.field_1755.field_22789;
            screenHeight = client.field_1755.field_22790;
        } else {
            // Fallback to window dimensions
            screenWidth = client.method_22683().method_4486();
            screenHeight = client.method_22683().method_4502();
        }
        
        // Position tooltip near cursor
        int tooltipX = mouseX + 12; // Slightly right of cursor
        int tooltipY = mouseY - tooltipHeight - 8; // Above cursor
        
        // Ensure tooltip fits on screen with proper bounds checking
        if (tooltipX + tooltipWidth > screenWidth) {
            tooltipX = mouseX - tooltipWidth - 12; // Move to left of cursor if too wide
        }
        if (tooltipX < 0) {
            tooltipX = 4; // Minimum left margin
        }
        if (tooltipY < 0) {
            tooltipY = mouseY + 12; // Show below cursor if no room above
        }
        if (tooltipY + tooltipHeight > screenHeight) {
            tooltipY = screenHeight - tooltipHeight - 4; // Minimum bottom margin
        }
        
        // Draw layered tooltip background
        int bgColor = 0xF0100010;
        
        context.method_25294(tooltipX - 3, tooltipY - 4, tooltipX + tooltipWidth + 3, tooltipY + tooltipHeight + 3, bgColor);
        context.method_25294(tooltipX - 2, tooltipY - 3, tooltipX + tooltipWidth + 2, tooltipY + tooltipHeight + 2, bgColor);
        context.method_25294(tooltipX, tooltipY, tooltipX + tooltipWidth, tooltipY + tooltipHeight, bgColor);
        
        // Draw text with proper padding
        context.method_51433(textRenderer, tooltipText, tooltipX + paddingH, tooltipY + paddingV, 0xFFFFFFFF, true);
    }
    
    @Override
    public void method_47399(class_6382 builder) {
        if (this.bypassed) {
            builder.method_37033(class_6381.field_33790, "Streaming Protection - Bypassed");
        } else {
            builder.method_37033(class_6381.field_33790, "Streaming Protection - Active");
        }
    }
}
