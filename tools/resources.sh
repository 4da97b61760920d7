#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts the unpacked AARs' classes on the class path,
# compiles the app's resources with every AAR's res/ through Debian's aapt, generates R for the app
# and for each library package, and tells Robolectric where the resource apk is.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar-res"

# The classes of each AAR (classes.jar and libs/*.jar) go into target/classes, which is on the compile
# and test class path.
stamp=$target/aar/.unpacked
if [ "$(ls "$target/aars")" != "$(cat "$stamp" 2>/dev/null)" ]; then
  for file in "$target"/aars/*.aar; do
    unzip -qo "$file" -d "$aars/$(basename "$file" .aar)"
  done
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -s "$jar" ] && unzip -qqo "$jar" -d "$target/classes" 2>/dev/null || true
  done
  rm -f "$target/classes/module-info.class"
  ls "$target/aars" > "$stamp"
fi

# aapt1 needs a few rewrites of the AARs' resources (see ../shared/notes/deps.md, section R).
resdirs=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$dir/res" ] || continue
  out=$target/aar-res/$name
  if [ ! -d "$out" ]; then
    cp -r "$dir/res" "$out"
    find "$out" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"/d' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$out" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  resdirs+=(-S "$out")
done

# Packages whose code imports an R of its own.
apppkgs=$(grep -rhoE '^import (com\.galnera\.[a-z]+)\.R[;.$]' "$base/src/main/java" | sed -E 's/^import //; s/\.R.*//' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" $apppkgs | grep -vx 'com.galnera.transder' | sort -u | paste -sd:)

gen=$target/generated-sources/r.$$
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.ap_.$$"
# android:lStar is dropped above (the framework-res that aapt knows predates it), but androidx.core's
# ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar: point it at lStar.
sed -i -E 's#^([[:space:]]*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$gen/androidx/core/R.java"
mv -f "$target/resources.ap_.$$" "$target/resources.ap_"
rm -rf "$target/generated-sources/r.old.$$"
mv "$target/generated-sources/r" "$target/generated-sources/r.old.$$" 2>/dev/null || true
mv "$gen" "$target/generated-sources/r"
rm -rf "$target/generated-sources/r.old.$$"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.galnera.transder
EOF
