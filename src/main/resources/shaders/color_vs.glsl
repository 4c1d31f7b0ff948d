// Sprite vertex shader of FlickerTile and DesaturateGroup; u_projTrans (set by SpriteBatch) and
// u_projectionViewMatrix (set by FlickerTile or DesaturateGroup) hold the same matrix.
attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
uniform mat4 u_projTrans;
uniform mat4 u_projectionViewMatrix;
varying vec4 v_color;
varying vec2 v_texCoords;

void main()
{
    v_color = a_color;
    v_texCoords = a_texCoord0;
    gl_Position = 0.5 * (u_projTrans * a_position + u_projectionViewMatrix * a_position);
}
