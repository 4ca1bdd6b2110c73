/*
 * Turns horizontal drags into camera scrolling for the map screen by writing the touch start, pan
 * position and camera snapshot into MapScreen's package-visible fields and moving that screen's
 * stage camera. touchDown must come first in a gesture: it copies the camera position and records
 * the pointer, and pan then measures from that copy and acts only for pointer 0. All other
 * gestures return false, so they pass on to later processors.
 */
package com.galdalia.xiyou.screen;

import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

final class MapGestureListener implements GestureListener {
    /**
     * Pointer of the last touch that began while the map screen was active, -1 before any. A
     * second finger's touchDown sets it to 1, which stops panning until pointer 0 touches again.
     */
    private int touchPointer;
    private MapScreen screen;

    MapGestureListener(MapScreen gameScreen) {
        this.screen = gameScreen;
        touchPointer = -1;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        if (screen.activity.getScreen() == screen) {
            screen.touchStartX = x;
            // A copy, so moving the camera later doesn't shift the point that pan measures from.
            screen.cameraStart = new Vector3(screen.stage.getCamera().position);
            touchPointer = pointer;
        }
        return true;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (touchPointer == 0) {
            if (screen.activity.getScreen() == screen) {
                screen.panX = x;
                // scroll horizontally, keeping the camera inside the 1920px map
                float px = screen.cameraStart.x + screen.touchStartX - screen.panX;
                // For example, camera at 800, touch started at 300 and finger now at 100 gives
                // 1000, so dragging left moves the camera right.
                if (px >= 1440) {
                    screen.stage.getCamera().position.x = 1440;
                } else if (px <= 480) {
                    screen.stage.getCamera().position.x = 480;
                } else {
                    screen.stage.getCamera().position.x = px;
                }
                // y and z are reset to the snapshot, so only x changes.
                screen.stage.getCamera().position.set(screen.stage.getCamera().position.x, screen.cameraStart.y, screen.cameraStart.z);
            }
        }
        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
            Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
