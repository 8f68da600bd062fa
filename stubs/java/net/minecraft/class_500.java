/*
 * Stand-in for Minecraft's MultiplayerScreen (class_500): the server list, read from servers.txt in the
 * game folder (one "name=address" a line), and the vanilla buttons in the game's order and rows. Join,
 * Edit and Delete are active only while a server is selected. A press of Join, Direct Connect, Add
 * Server or Edit prints what the game would open; Delete and Refresh do nothing here.
 */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_500 extends class_437 {
    private static final int ROW_TOP = 32;
    private static final int ROW_HEIGHT = 20;
    private static final int ROW_WIDTH = 220;

    private final class_437 parent;
    private final List<class_642> servers = new ArrayList<>();
    /** selected server */
    private class_642 field_3051;
    private class_4185 joinButton;
    private class_4185 editButton;
    private class_4185 deleteButton;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        servers.clear();
        Path file = field_22787.getGameDir().resolve("servers.txt");
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int split = line.indexOf('=');
                    if (split > 0) {
                        servers.add(new class_642(line.substring(0, split).trim(), line.substring(split + 1).trim()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        field_3051 = null;

        int left = field_22789 / 2 - 154;
        int top = field_22790 - 52;
        int bottom = field_22790 - 28;
        joinButton = addButton("Join Server", left, top, 100, button -> opens("the connection to " + field_3051.field_3752));
        addButton("Direct Connect", left + 104, top, 100, button -> opens("the Direct Connect screen"));
        addButton("Add Server", left + 208, top, 100, button -> opens("the Add Server screen"));
        editButton = addButton("Edit", left, bottom, 74, button -> opens("the Edit Server screen for " + field_3051.field_3752));
        deleteButton = addButton("Delete", left + 78, bottom, 74, button -> { });
        addButton("Refresh", left + 156, bottom, 74, button -> { });
        addButton("Back", left + 234, bottom, 74, button -> method_25419());
        select(null);
    }

    private class_4185 addButton(String label, int x, int y, int width, class_4185.class_4241 onPress) {
        return method_37063(class_4185.method_46430(class_2561.method_43470(label), onPress).method_46434(x, y, width, 20).method_46431());
    }

    private static void opens(String what) {
        System.out.println("[Multiplayer] would open " + what);
    }

    private void select(class_642 server) {
        field_3051 = server;
        joinButton.field_22763 = server != null;
        editButton.field_22763 = server != null;
        deleteButton.field_22763 = server != null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int modifiers) {
        if (super.mouseClicked(mouseX, mouseY, modifiers)) {
            return true;
        }
        int left = field_22789 / 2 - ROW_WIDTH / 2;
        // Rows are fixed, unscrolled 20-unit bands here; Minecraft lists servers in a scrolling
        // list widget whose entries show icon, message and ping.
        int row = (int) Math.floor((mouseY - ROW_TOP) / ROW_HEIGHT);
        if (mouseX >= left && mouseX < left + ROW_WIDTH && row >= 0 && row < servers.size()) {
            select(servers.get(row));
            return true;
        }
        return false;
    }

    /** tick */
    @Override
    public void method_25393() {
    }

    /** render */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
        int left = field_22789 / 2 - ROW_WIDTH / 2;
        for (int i = 0; i < servers.size(); i++) {
            int y = ROW_TOP + i * ROW_HEIGHT;
            if (servers.get(i) == field_3051) {
                context.method_25294(left, y, left + ROW_WIDTH, y + ROW_HEIGHT - 2, 0xFF808080);
                context.method_25294(left + 1, y + 1, left + ROW_WIDTH - 1, y + ROW_HEIGHT - 3, 0xFF000000);
            }
            context.method_25303(field_22793, servers.get(i).field_3752, left + 4, y + 5, 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
